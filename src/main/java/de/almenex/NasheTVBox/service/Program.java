/*
 * Models one programme slot with a title, subtitle, start and end times, channel id and update
 * time. It is built empty, from a Parcel, or from a JSON object whose keys come from the keys
 * table created at class load by decode.
 */
package de.almenex.NasheTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Program implements Parcelable {
	private String title;
	private String subtitle;
	private int startTime;
	private int endTime;
	private long channelId;
	private long updateTime;
	private static final String[] keys;

	@ServiceAnnotation
	public static final Parcelable.Creator<Program> CREATOR = new ProgramCreator();

	static {
		// Six lookup strings; the JSON constructor uses indices 0 to 5 for fields, the end key,
		// and the regex pattern with its replacement.
		keys = new String[]{decode(toKeyChars("")),
							decode(toKeyChars("")),
							decode(toKeyChars("")),
							decode(toKeyChars("")),
							decode(toKeyChars("")),
							decode(toKeyChars(""))};
	}

	@ServiceAnnotation
	public Program(Parcel in) {
		this.title = in.readString();
		this.subtitle = in.readString();
		this.startTime = in.readInt();
		this.endTime = in.readInt();
		this.channelId = in.readLong();
		this.updateTime = in.readLong();
	}

	@ServiceAnnotation
	@Override
	public int describeContents() {
		return 0;
	}

	@ServiceAnnotation
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.subtitle);
		dest.writeInt(this.startTime);
		dest.writeInt(this.endTime);
		dest.writeLong(this.channelId);
		dest.writeLong(this.updateTime);
	}

	public Program() {
		this.reset();
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getFullTitle() {
		// Joins with one space even when the subtitle is empty, e.g. title "News" gives "News ".
		return (this.title + " " + this.subtitle);
	}

	public void setTitle2(final String title) {
		// Writes the same field as setTitle.
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public String getDescription() {
		return this.subtitle;
	}

	public void setDescription(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getStartTime() {
		return this.startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return this.endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	/**
	 * Both times must match exactly; programmes that merely overlap are not the same slot.
	 */
	public boolean isSameSlot(final Program program) {
		boolean isSameSlot = false;
		if (this.startTime == program.getStartTime() &&
				this.endTime == program.getEndTime()) {
			isSameSlot = true;
		}
		return isSameSlot;
	}

	public long getChannelId() {
		return this.channelId;
	}

	public void setChannelId(final long channelId) {
		this.channelId = channelId;
	}

	public long getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(final long updateTime) {
		this.updateTime = updateTime;
	}

	private void reset() {
		this.title = "";
		this.subtitle = "";
		this.startTime = 0;
		this.endTime = 0;
		// -1 marks a programme not yet tied to a channel.
		this.channelId = -1;
		this.updateTime = 0;
	}

	/**
	 * Resets first, so any field missing from the JSON keeps its default.
	 */
	public Program(final JSONObject program) {
		this.reset();
		try {
			if (program.has(keys[(4)]) == true) {
				this.startTime = program.getInt(keys[(4)]);
				// Without an end key, the end defaults to two hours after the start: a start of
				// 1000 gives an end of 1000 + 7200 = 8200.
				this.endTime = startTime + (2 * 3600);
			}
			try {
				if (program.has(keys[(1)]) == true) {
					this.endTime = program.getInt(keys[(1)]);
				}
			} catch (JSONException ex) {
				// Rethrowing sends the failure to the outer catch, so the first bad field stops
				// all later fields from being read; values set before it remain.
				throw ex;
			}
			try {
				if (program.has(keys[(0)]) == true) {
					// replaceAll treats the index-2 string as a regex and substitutes index 5 for
					// every match; the subtitle below is cleaned the same way.
					this.title = program.getString(keys[(0)]).replaceAll(keys[(2)], keys[(5)]);
				}
			} catch (JSONException ex) {
				throw ex;
			}
			try {
				if (program.has(keys[(3)]) == true) {
					this.subtitle = program.getString(keys[(3)]).replaceAll(keys[(2)], keys[(5)]);
				}
			} catch (JSONException ex) {
				throw ex;
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	// XORs every char with a rolling five-value key
	private static String decode(char[] input) {
		// Changes the array in place. The key follows i % 5 over 75, 75, 124, 39, 51, e.g. index 2
		// is XORed with 124 and index 9 with 51.
		char[] chars = input;
		for (int i = 0, len = chars.length; i < len; i++) {
			final char s = chars[i];
			int keyByte = (i % 5) == (0) ? (75) : (i % 5) == (1) ? (75) : (i % 5) == (3) ? (39) : (i % 5) == (2) ? (124) : (51);
			chars[i] = (char) (s ^ keyByte);
		}
		String decoded = new String(chars);
		return decoded.intern();
	}

	// sources shorter than two chars get their first char flipped
	private static char[] toKeyChars(String source) {
		// Sources of two or more chars are returned unchanged for decode to process.
		char[] arr = source.toCharArray();
		if (arr.length < 2) {
			arr[(0)] ^= (char) (51);
		}
		return arr;
	}

}
