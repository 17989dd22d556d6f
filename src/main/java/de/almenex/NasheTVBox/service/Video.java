/*
 * Represents a catalog video that is filled from JSON, copied field by field, or passed between
 * Android components as a Parcelable. readJson resets every field to its default before reading,
 * so keys absent from the JSON keep those defaults. writeToParcel and the Parcel constructor
 * handle the fields in one shared order, which must stay in step. The reserved ids 6001 and 6002
 * turn an item into a previous-page or next-page placeholder.
 */
package de.almenex.NasheTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Parcelable
{
	public Video()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		// Strings default to empty rather than null; numeric fields default to -1, except
		// duration, which defaults to 0.
		id = -1;
		name = "";
		genre = "";
		posterUrl = "";
		sortOrder = -1;
		duration = 0;
		position = -1;
		year = "";
		description = "";
		country = "";
		videoId = "";
		type = -1;
		favorite = false;
		actors = "";
		directors = "";
	}

	public void readJson(JSONObject json)
	{
		// Resetting first means a reused instance carries no values over from an earlier parse.
		resetDefaults();

		if (json != null)
		{
			if (json.has(jsonKeys[1]))
				try
				{
					id = json.getInt(jsonKeys[1]);
				}
				catch (JSONException e)
				{
					// Each field has its own try block, so a wrongly typed value leaves only that
					// field at its default.
					e.printStackTrace();
				}

			if (json.has(jsonKeys[3]))
				try
				{
					type = json.getInt(jsonKeys[3]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[2]))
				try
				{
					name = json.getString(jsonKeys[2]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[17]))
				try
				{
					position = json.getInt(jsonKeys[17]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[0]))
				try
				{
					year = json.getString(jsonKeys[0]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[8]))
				try
				{
					genre = json.getString(jsonKeys[8]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[7]))
				try
				{
					duration = json.getInt(jsonKeys[7]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[12]))
				try
				{
					sortOrder = json.getInt(jsonKeys[12]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[4]))
				try
				{
					posterUrl = json.getString(jsonKeys[4]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[6]))
				try
				{
					// The value under key 14 is used as a regular expression, and every match in
					// the description becomes a newline.
					description = json.getString(jsonKeys[6]).replaceAll(jsonKeys[14], "\n");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[11]))
				try
				{
					country = json.getString(jsonKeys[11]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[13]))
				try
				{
					videoId = json.getString(jsonKeys[13]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[5]))
				try
				{
					int f = json.getInt(jsonKeys[5]);
					// Only the integer 1 counts as a favorite; 0, 2 or any other number gives
					// false.
					favorite = f == 1;
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			// Actor names are split on the separator at key 9, trimmed one by one, and joined
			// again with the separator at key 15.
			if (json.has(jsonKeys[10]))
			{
				String s = "";

				try
				{
					s = json.getString(jsonKeys[10]);
				}
				catch (JSONException e)
				{
					// If the read fails, s stays empty, TextUtils.split returns no names, and
					// actors keeps its empty default.
					e.printStackTrace();
				}

				String[] names = TextUtils.split(s, jsonKeys[9]);

				for (int i = 0; i < names.length; i++)
					names[i] = names[i].trim();

				if (names.length > 0)
				{
					actors = TextUtils.join(jsonKeys[15], names);

					// strip a trailing separator
					if (actors.endsWith(jsonKeys[15]))
					{
						// The string ends with the separator, so lastIndexOf finds that final
						// copy; only this one trailing copy is removed.
						int lastSeparator = actors.lastIndexOf(jsonKeys[15]);

						if (lastSeparator != -1)
							actors = actors.substring(0, lastSeparator);
					}
				}
			}

			if (json.has(jsonKeys[16]))
				try
				{
					directors = json.getString(jsonKeys[16]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
		}
	}

	@ServiceAnnotation
	public Video(Parcel v)
	{
		// Fields are read in exactly the order writeToParcel writes them; favorite is rebuilt from
		// one byte, where any non-zero value means true.
		id = v.readInt();
		name = v.readString();
		genre = v.readString();
		posterUrl = v.readString();
		sortOrder = v.readInt();
		duration = v.readInt();
		position = v.readInt();
		year = v.readString();
		description = v.readString();
		country = v.readString();
		videoId = v.readString();
		type = v.readInt();
		favorite = v.readByte() != 0;
		actors = v.readString();
		directors = v.readString();
	}

	@Override
	@ServiceAnnotation
	public int describeContents()
	{
		// Zero reports no special contents such as file descriptors.
		return 0;
	}

	@Override
	@ServiceAnnotation
	public void writeToParcel(Parcel v, int flags)
	{
		// This order must mirror the Parcel constructor, so a new field has to be added at the
		// same position in both.
		v.writeInt(id);
		v.writeString(name);
		v.writeString(genre);
		v.writeString(posterUrl);
		v.writeInt(sortOrder);
		v.writeInt(duration);
		v.writeInt(position);
		v.writeString(year);
		v.writeString(description);
		v.writeString(country);
		v.writeString(videoId);
		v.writeInt(type);
		v.writeByte((byte) (favorite ? 1 : 0));
		v.writeString(actors);
		v.writeString(directors);
	}

	public Video(Video v)
	{
		resetDefaults();

		// After the copy, the String fields refer to the same String objects as the source.
		id = v.id;
		name = v.name;
		genre = v.genre;
		posterUrl = v.posterUrl;
		sortOrder = v.sortOrder;
		duration = v.duration;
		position = v.position;
		year = v.year;
		description = v.description;
		country = v.country;
		videoId = v.videoId;
		type = v.type;
		favorite = v.favorite;
		actors = v.actors;
		directors = v.directors;
	}

	public void setFavorite(boolean f)
	{
		this.favorite = f;
	}

	public boolean isFavorite()
	{
		return favorite;
	}

	public void markAsNextPage()
	{
		// Turns this item into a next-page placeholder by setting the reserved id and clearing the
		// poster; all other fields stay as they were.
		id = 6002;
		this.posterUrl = "";
	}

	public boolean isUrlEmpty()
	{
		// True while videoId is empty, which is its default until readJson, a parcel or a copy
		// supplies one.
		return videoId.equals("");
	}

	public void markAsPreviousPage()
	{
		// Turns this item into a previous-page placeholder with its own reserved id and an empty
		// poster.
		id = 6001;
		this.posterUrl = "";
	}

	public String getCountry()
	{
		return country;
	}

	public boolean isPreviousPageItem()
	{
		// Matches the id set by markAsPreviousPage.
		return id == 6001;
	}

	public String getDisplayName()
	{
		return getName();
	}

	public String getGenre()
	{
		return genre;
	}

	public int getDuration()
	{
		return duration;
	}

	public boolean isNextPageItem()
	{
		// Matches the id set by markAsNextPage.
		return id == 6002;
	}

	public String getDescription()
	{
		return description;
	}

	public String getYear()
	{
		return year;
	}

	public String getPosterUrl()
	{
		return this.posterUrl;
	}

	public String getActors()
	{
		return actors;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getDirectors()
	{
		return directors;
	}

	public int getType()
	{
		return type;
	}

	private String name;
	private String genre;
	private String posterUrl;
	private int sortOrder;
	private int duration;
	private int position;
	private String year;
	private String description;
	private String country;
	private String videoId;
	/**
	 * Filled from JSON; it is -1 by default, and 6001 and 6002 are used for paging placeholders.
	 */
	private int id;
	private int type;
	private boolean favorite;
	private String actors;
	private String directors;

	/**
	 * Eighteen keys are decoded at class initialization, and readJson refers to them by index.
	 */
	private static final String[] jsonKeys = new String[] {
			decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
		, decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
		, decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
		, decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
		, decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
	};

	/**
	 * Android's parceling looks up this static field to rebuild Video objects from a Parcel.
	 */
	@ServiceAnnotation
	public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();

	// reverses the XOR masking of the string table entries
	private static String decodeString(char[] p)
	{
		// Characters are changed in place, each XORed with one of five values chosen by its index
		// modulo 5.
		for (int i = 0, k = p.length; i < k; i++)
		{
			switch (i % 5)
			{
			case 0:
				p[i] ^= 5;
				break;
			case 1:
				p[i] ^= 101;
				break;
			case 2:
				p[i] ^= 21;
				break;
			case 3:
				p[i] ^= 84;
				break;
			default:
				p[i] ^= 100;
				break;
			}
		}

		// Interning lets equal decoded keys share one pooled instance.
		return new String(p).intern();
	}

	private static char[] toCharKey(String key)
	{
		// Single-character keys get one extra XOR with the value used at position 4 in
		// decodeString; longer keys pass through unchanged.
		char[] q = key.toCharArray();

		if (q.length < 2)
			q[0] ^= 100;

		return q;
	}

}
