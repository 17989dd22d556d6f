/*
 * Orders channels by the text getExtra returns, ignoring case, so "abc" and "ABC" compare equal.
 */
package de.almenex.NasheTVBox.service;

import java.util.Comparator;

class ChannelNameComparator implements Comparator<Channel> {
	final ChannelList owner;

	@Override
	public int compare(Channel c1, Channel c2) {
		return c1.getExtra().compareToIgnoreCase(c2.getExtra());
	}

	private ChannelNameComparator(ChannelList owner) {
		this.owner = owner;
	}
}
