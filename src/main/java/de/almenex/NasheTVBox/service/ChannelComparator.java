/*
 * Orders channels ascending by channel number, returning -1, 0 or 1 from explicit comparisons; the
 * stored owner list is never consulted.
 */
package de.almenex.NasheTVBox.service;

import java.util.Comparator;

class ChannelComparator implements Comparator<Channel>
{
	final ChannelList owner;

	ChannelComparator(ChannelList owner)
	{
		this.owner = owner;
	}

	@Override
	public int compare(Channel obj1, Channel obj2)
	{
		return obj1.getChannelNumber() == obj2.getChannelNumber() ? 0 : obj1.getChannelNumber() < obj2.getChannelNumber() ? -1 : 1;
	}
}
