/*
 * Wraps a Channel and a timestamp and exposes channel fields under other getter names; getId, for
 * example, returns the channel's end time and getName its logo URL. isEnabled and isDisabled are
 * opposites, both taken from the parental lock flag.
 */
package de.almenex.NasheTVBox;

import de.almenex.NasheTVBox.service.Channel;

public class ChannelItem
{

	private Channel channel;
	private long timestamp;

	public ChannelItem(Channel channel, long timestamp)
	{
		this.channel = channel;
		this.timestamp = timestamp;
	}
	
	public boolean isEnabled()
	{
		return channel.isParentalLock();
	}
	
	public long getId()
	{
		return channel.getEndTime();
	}
	
	public long getTimestamp()
	{
		return timestamp;
	}
	
	public int getNumber()
	{
		return channel.getPosition();
	}
	
	public boolean isFavorite()
	{
		return channel.isEnabled();
	}
	
	public int getGroupId()
	{
		return channel.getColor();
	}
	
	public String getName()
	{
		return channel.getLogoUrl();
	}
	
	public boolean isDisabled()
	{
		return !channel.isParentalLock();
	}
	
	public int getIndex()
	{
		return channel.getChannelId();
	}
	
	public String getLogo()
	{
		return channel.getTitle();
	}
	
	public String getEpgId()
	{
		return channel.getBaseUrl();
	}
	
	public long getStartTime()
	{
		return channel.getStartTime();
	}

}
