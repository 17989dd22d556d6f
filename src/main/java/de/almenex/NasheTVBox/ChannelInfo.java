/*
 * Holds one channel's display data: title, description, number, image URL, genre, favourite and
 * locked flags, a colour, and start and end times, with plain getters and setters. Unset values
 * have defaults: empty strings, -1 for the number and the times, and opaque black for the colour.
 */
package de.almenex.NasheTVBox;

public class ChannelInfo 
{
	private String title = "";
	private String description = "";
	/**
	 * Stays -1 until setNumber is called.
	 */
	private int number = -1;
	private String imageUrl = "";
	private String genre = "";
	private boolean favorite = false;
	private boolean locked = false;
	/**
	 * 0xFF000000 is alpha 255 with zero red, green and blue, which is opaque black in ARGB.
	 */
	private int color = 0xFF000000;
	/**
	 * Stays -1 until setStartTime is called, and endTime works the same way.
	 */
	private long startTime = -1;
	private long endTime = -1;
	
	/**
	 * Package-private, so only code in this package can create instances.
	 */
	ChannelInfo()
	{
	}

	public String getDescription() 
	{
		return description;
	}

	public void setNumber(int number) 
	{
		this.number = number;
	}

	public void setStartTime(long startTime) 
	{
		this.startTime = startTime;
	}

	public void setTitle(String title) 
	{
		this.title = title;
	}

	public void setFavorite(boolean favorite) 
	{
		this.favorite = favorite;
	}

	public String getGenre() 
	{
		return this.genre;
	}

	public void setColor(int color) 
	{
		this.color = color;
	}

	public void setEndTime(long endTime) 
	{
		this.endTime = endTime;
	}

	public void setGenre(String genre) 
	{
		this.genre = genre;
	}

	public void setLocked(boolean locked) 
	{
		this.locked = locked;
	}

	public String getTitle() 
	{
		return this.title;
	}

	public void setImageUrl(String imageUrl) 
	{
		this.imageUrl = imageUrl;
	}

	public void setDescription(String description) 
	{
		this.description = description;
	}

	public boolean isLocked() 
	{
		return locked;
	}

	public long getEndTime() 
	{
		return endTime;
	}

	public int getNumber() 
	{
		return number;
	}

	public boolean isFavorite() 
	{
		return favorite;
	}

	public long getStartTime() 
	{
		return startTime;
	}

	public String getImageUrl() 
	{
		return imageUrl;
	}

	public int getColor() 
	{
		return color;
	}
}
