/*
 * Keeps a remembered channel id and time, loads them from and saves them to the default shared
 * preferences under two keys, and reports whether the pair is complete. The unset flag is derived
 * from the pair by the full constructor and by load: a channel with no time counts as partial.
 * Every other combination clears the flag. -1 marks a missing channel or time throughout, and
 * reset returns all three fields to the empty state.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ChannelPreferences {
	private int						channelId	= -1;
	private long					time		= -1L;
	private boolean					unset		= true;

	final ChannelsActivity			activity;
	/**
	 * Key 0 holds the channel id as an int and key 1 the time as a long; load and save must use
	 * the same indexes.
	 */
	private static final String[]	prefKeys	= new String[] { decode(toCharArray("")), decode(toCharArray("")) };

	public ChannelPreferences(final ChannelsActivity activity, int channelId, long time) {
		this.activity = activity;
		this.channelId = channelId;
		this.time = time;
		// Example: channelId 5 with time -1 gives unset true, so isPartial holds. channelId -1
		// with time -1 gives unset false, but isSet still fails on its -1 checks.
		if ((channelId != -1) && (time == -1L))
		{
			unset = true;
		}
		else
		{
			unset = false;
		}
	}

	public ChannelPreferences(final ChannelsActivity activity, int channelId) {
		this.activity = activity;
		this.channelId = channelId;
		time = -1L;
		unset = true;
	}

	public ChannelPreferences(final ChannelsActivity activity) {
		this.activity = activity;
		this.channelId = -1;
		time = -1L;
		unset = true;
	}

	// XOR-decodes an obfuscated string with a five-byte key
	private static String decode(char[] ascii) {
		int offset;

		int i = 0;
		for (int last_ix = ascii.length; last_ix > i; i++)
		{
			offset = 0;
			switch (i % 5)
			{
				case 0:
					offset = 62;
				break;
				case 1:
					offset = 50;
				break;
				case 2:
					offset = 126;
				break;
				case 3:
					offset = 115;
				break;
				default:
					offset = 36;
			}
			ascii[i] = (char) (offset ^ ascii[i]);
		}
		return new String(ascii).intern();
	}

	private static char[] toCharArray(String s) {
		char[] codes = s.toCharArray();
		int len = codes.length;
		if (len < 2)
		{
			codes[0] ^= (int) '$';
		}
		return codes;
	}

	public void load(Context context) {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		channelId = sharedPrefs.getInt(prefKeys[0], -1);
		time = sharedPrefs.getLong(prefKeys[1], -1L);
		if ((channelId != -1) && (time == -1L))
		{
			unset = true;
		}
		else
		{
			unset = false;
		}
	}

	public boolean isSet() {
		// All three checks are needed because unset can be false while the id or time is still -1,
		// as when both are -1.
		return (channelId != -1) && (time != -1L) && (!unset);
	}

	public boolean isPartial() {
		return (channelId != -1) && (unset);
	}

	public int getChannelId() {
		return channelId;
	}

	public void save(Context context) {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt(prefKeys[0], channelId);
		editor.putLong(prefKeys[1], time);
		// commit writes synchronously and returns only after the values are stored.
		editor.commit();
	}

	public long getTime() {
		return time;
	}

	public void reset() {
		channelId = -1;
		time = -1L;
		unset = true;
	}

}
