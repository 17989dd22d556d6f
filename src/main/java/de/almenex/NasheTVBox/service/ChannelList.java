/*
 * Holds one group of channels with its id, names and color, and fills them from a JSON object.
 * parse reads the scalar fields before the channel array, so the group color is known when each
 * Channel is built. It gives that color to each kept channel and keeps only channels whose
 * qualities AppSettings2.isQualityInList accepts. The kept channels are sorted with a
 * ChannelComparator and then copied into the list. getDisplayName and getShortName fall back to
 * name when their own field is empty.
 */
package de.almenex.NasheTVBox.service;

import android.graphics.Color;

import de.almenex.NasheTVBox.AppSettings2;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelList {

	/**
	 * Keys used by parse: index 0 is the channel array, 1 the group id, 2 the display name, 3 the
	 * name, 4 the color text and 5 the short name.
	 */
	private static final String[] jsonKeys = {
			decode(stringToChars("")),
			decode(stringToChars("")),
			decode(stringToChars("")),
			decode(stringToChars("")),
			decode(stringToChars("")),
			decode(stringToChars("")) };
	private ArrayList<Channel> channels;
	private int groupId = -1;
	private String name = "";
	private String shortName = "";
	private String displayName = "";
	/**
	 * Opaque black in ARGB. It is also the value parse falls back to when the color text cannot be
	 * read.
	 */
	private int color = 0xFF000000;

	public ChannelList() {
		reset();
	}

	public ChannelList(ChannelList aChannelList) {
		reset();
		setGroupId(aChannelList.getGroupId());
		setName(aChannelList.getName());
		setShortName(aChannelList.getShortName());
		this.color = aChannelList.getColor();
		// The new group gets its own ArrayList, so adding or removing channels in one group does
		// not change the other, but both lists hold the same Channel objects.
		this.channels = new ArrayList<Channel>(aChannelList.getChannels());
		this.displayName = aChannelList.getDisplayName();
	}

	/**
	 * Restores the defaults: group id -1, empty strings, opaque black and a fresh empty list.
	 */
	private void reset() {
		setGroupId(-1);
		setName("");
		setShortName("");
		this.color = 0xFF000000;
		this.channels = new ArrayList<Channel>();
		this.displayName = "";
	}

	public ArrayList<Channel> getChannels() {
		return channels;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void parse(JSONObject json) {
		// Snapshot of Channel.guardCounter. When it is nonzero, the loops below stop after their
		// first element.
		int guard = Channel.guardCounter;
		if (json != null) {
			try {
				// Each field is read only when its key exists. A wrong type is printed and leaves
				// the field as it was, because parse does not reset beforehand.
				if (json.has(this.jsonKeys[3])) {
					try {
						this.setName(json.getString(this.jsonKeys[3]));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (json.has(this.jsonKeys[2])) {
					try {
						this.setDisplayName(json.getString(this.jsonKeys[2]));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (json.has(this.jsonKeys[5])) {
					try {
						this.setShortName(json.getString(this.jsonKeys[5]));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (json.has(this.jsonKeys[4])) {
					String colorText = "";
					try {
						colorText = json.getString(this.jsonKeys[4]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// When Color.parseColor rejects the text with IllegalArgumentException, the
					// group color becomes opaque black.
					try {
						this.color = Color.parseColor(colorText);
					} catch (IllegalArgumentException ie) {
						this.color = 0xFF000000;
					}
				}
				if (json.has(this.jsonKeys[1])) {
					try {
						this.setGroupId(json.getInt(this.jsonKeys[1]));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				JSONArray channelArray = null;
				if (json.has(this.jsonKeys[0])) {
					try {
						channelArray = json.getJSONArray(this.jsonKeys[0]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The old channels are dropped whenever json is non-null, even if the array key is
				// missing, so a parse replaces the list rather than merging into it.
				this.channels.clear();
				ArrayList<Channel> tmpChannelList = new ArrayList<Channel>();
				if (channelArray != null) {
					Channel channel;
					if (channelArray.length() > 0) {
						// leaving this block early skips the sorting
						sorting:
						{
							for (int i = 0; i < channelArray.length(); ++i) {
								channel = new Channel();
								try {
									channel.applyJson(channelArray.getJSONObject(i));
									if (guard != 0)
										break sorting;
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Every channel takes the group color, which is why the color key
								// is read before the array.
								channel.setColor(this.color);
								ArrayList<QualityTV> qualities = channel
										.getQualities();
								// A channel is kept only when AppSettings2.isQualityInList
								// approves its quality list for the current context.
								boolean isQualityInList = AppSettings2
										.isQualityInList(qualities, AppServices
												.getInstance().getContext());
								if (isQualityInList) {
									tmpChannelList.add(channel);
								}
								if (guard != 0)
									break;
							}
							// Sorting a temporary list and copying it afterwards means channels
							// receives the channels only in their final order.
							Collections.sort(tmpChannelList,
									new ChannelComparator(this));
						}
					}
					for (Channel curChannel : tmpChannelList) {
						this.channels.add(curChannel);
						if (guard != 0)
							return;
					}
				}
			} catch (IllegalArgumentException e) {
				throw e;
			}
		}
	}

	/**
	 * XORs each char in place with one of five key chars, chosen by its position modulo 5, then
	 * returns the interned string.
	 */
	private static String decode(final char[] c) {
		final int invLen = c.length - 1;
		for (int i = 0; invLen + 1 > i; ++i) {
			final char old = c[i];
			char decApp;
			switch (i % 5) {
				case 0:
					decApp = (char) (94 - 68);
					break;
				case 1:
					decApp = (char) (107 - 95);
					break;
				case 2:
					decApp = (char) (107 - 95);
					break;
				case 3:
					decApp = (char) (107 - 44);
					break;
				default:
					decApp = (char) (107 - 13);
					break;
			}
			c[i] = (char) (old ^ decApp);
		}
		return (new String(c)).intern();
	}

	private static char[] stringToChars(final String s) {
		final char[] in = s.toCharArray();
		if (in.length < 2)
			in[0] ^= (94);
		return in;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Returns name whenever displayName is empty. For example, a group parsed without the
	 * display-name key shows its name.
	 */
	public String getDisplayName() {
		try {
			if (!displayName.equals("")) {
				return this.displayName;
			}
		} catch (IllegalArgumentException ae) {
			throw ae;
		}
		return this.name;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public int getColor() {
		return color;
	}

	public String getName() {
		return name;
	}

	/**
	 * Like getDisplayName, this falls back to name when shortName is empty.
	 */
	public String getShortName() {
		try {
			if (!shortName.equals("")) {
				return this.shortName;
			}
		} catch (IllegalArgumentException ae) {
			throw ae;
		}
		return this.name;
	}
}
