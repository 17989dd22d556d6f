/*
 * Holds one TV channel's state, including a current and a following programme, a list of stream
 * qualities and a list of tags, and fills it from a channel JSON object or from a Parcel.
 * applyJson reads the top-level fields, then calls parseQualities, and for a nested object calls
 * applyProgramJson twice: once for the current slot and once for the next. Every JSON key, the
 * label template and the logo placeholder come from the jsonKeys table, which the static block
 * builds once through toKeyChars and decode. writeToParcel and the Parcel constructor share one
 * fixed field order, and they also share process-wide state through the static guardCounter and
 * BaseActivity.receiverActive.
 */
package de.almenex.NasheTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

import de.almenex.NasheTVBox.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Channel implements Parcelable {
	/**
	 * Lookup table of 21 strings, indexed by position everywhere in this class; an index that is
	 * changed here must be changed at every use.
	 */
	private static final String[] jsonKeys;
	private int channelId;
	private String title;
	private String name;
	private String nextTitle;
	private String imageUrl;
	private String epgUrl;
	private long startTime;
	private long nextStart;
	private long endTime;
	private long nextEnd;
	private String baseUrl;
	private boolean visible;
	private boolean parentalLock;
	private int position;
	private int color;
	private int channelNumber;
	private String logoUrl;
	private boolean enabled;
	private String groupName;
	private boolean favorite;
	/**
	 * Set by applyJson from the nested programme object, using the key at index 11.
	 */
	private long sequence;
	/**
	 * Wall-clock milliseconds, refreshed on construction and at the start of every applyJson call,
	 * even when the JSON is null; the copy constructor and parcelling carry it over unchanged.
	 */
	private long lastUpdated;
	private String extra;
	private ArrayList<String> tags;
	private ArrayList<QualityTV> qualities;

	@ServiceAnnotation
	public static final Parcelable.Creator<Channel> CREATOR = new ChannelCreator();

	/**
	 * Uses -1 as the "unset" value for the id, position and channel number, so buildLabel() on a
	 * fresh channel prints -1.
	 */
	public Channel() {
		this.setChannelId(-1);
		this.setTitle("");
		this.position = -1;
		this.setName("");
		this.setNextTitle("");
		this.imageUrl = "";
		this.epgUrl = "";
		this.setStartTime(0);
		this.setNextStart(0);
		this.setEndTime(0);
		this.setNextEnd(0);
		this.setVisible(true);
		this.setBaseUrl("");
		this.setParentalLock(false);
		this.color = 0xFF000000;
		this.channelNumber = -1;
		this.logoUrl = "";
		this.enabled = false;
		this.groupName = "";
		this.favorite = false;
		this.setSequence(0);
		this.lastUpdated = System.currentTimeMillis();
		this.extra = "";
		this.tags = new ArrayList<String>();
		this.qualities = new ArrayList<QualityTV>();
	}

	/**
	 * Copies field by field; the tag list becomes a new list, but the QualityTV objects are the
	 * same instances as in the source.
	 */
	public Channel(Channel source) {
		setChannelId(source.getChannelId());
		setTitle(source.getTitle());
		setName(source.getName());
		setNextTitle(source.getNextTitle());
		setVisible(source.isVisible());
		setBaseUrl(source.getBaseUrl());
		setStartTime(source.getStartTime());
		setEndTime(source.getEndTime());
		setNextStart(source.getNextStart());
		setNextEnd(source.getNextEnd());
		setParentalLock(source.isParentalLock());
		this.position = source.getPosition();
		this.color = source.getColor();
		this.channelNumber = source.getChannelNumber();
		this.logoUrl = source.getLogoUrl();
		this.imageUrl = source.getImageUrl();
		this.epgUrl = source.getEpgUrl();
		this.enabled = source.isEnabled();
		this.groupName = source.getGroupName();
		this.favorite = source.isFavorite();
		this.setSequence(source.getSequence());
		this.lastUpdated = source.lastUpdated;
		this.setExtra(source.getExtra());
		this.tags = new ArrayList<String>();
		if (source.getTags() != null) {
			for (String tag : source.getTags()) {
				this.tags.add(tag);
			}
		}
		// A null source list yields an empty list here, never null, so the hasQuality loop can run
		// safely on the copy.
		this.qualities = new ArrayList<QualityTV>();
		if (source.qualities != null) {
			for (QualityTV quality : source.qualities) {
				this.qualities.add(quality);
			}
		}
	}

	/**
	 * True only for a channel with a group name, no id (-1) and an empty title, which is the state
	 * a default Channel is in after setGroupName alone; a null group name or title throws here.
	 */
	public boolean isPlaceholder() {
		if (this.groupName.equals("") == false &&
			this.channelId == -1 &&
			this.title.equals("") == true) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Fills the template at index 2 with the caller's position and the title, e.g. position 3
	 * rather than the stored channel number.
	 */
	public String buildLabel(final int pos) {
		return String.format(jsonKeys[2], Integer.toString(pos), getTitle());
	}

	/**
	 * Same template, but filled with the stored channel number, which stays -1 until JSON or a
	 * setter supplies one.
	 */
	public String buildLabel() {
		return String.format(jsonKeys[2], Long.toString(getChannelNumber()), getTitle());
	}

	/**
	 * Each field sits in its own try block, so a wrongly typed value only skips that field and
	 * leaves its previous value in place. Fields whose key is absent are also left untouched, so
	 * repeated calls merge new data onto old.
	 */
	public void applyJson(JSONObject channel) {
		this.lastUpdated = System.currentTimeMillis();
		if (channel != null) {
			try {
				if (channel.has(jsonKeys[9]) == true) {
					this.channelId = channel.getInt(jsonKeys[9]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (channel.has(jsonKeys[13]) == true) {
					this.title = channel.getString(jsonKeys[13]);
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			try {
				if (channel.has(jsonKeys[3]) == true) {
					this.setBaseUrl(channel.getString(jsonKeys[3]));
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			try {
				if (channel.has(jsonKeys[8]) == true) {
					// Any numeric value other than exactly 1 (0, 2, -1) clears the lock; the same
					// rule applies to the enabled flag below.
					this.parentalLock = (channel.getLong(jsonKeys[8]) == 1);
				}
			} catch (JSONException e8) {
				e8.printStackTrace();
			}
			try {
				if (channel.has(jsonKeys[12]) == true) {
					this.enabled = (channel.getLong(jsonKeys[12]) == 1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The nested object is read now but applied last, after tags and qualities have been
			// updated.
			JSONObject epgJson = null;
			try {
				if (channel.has(jsonKeys[10]) == true) {
					epgJson = channel.getJSONObject(jsonKeys[10]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (channel.has(jsonKeys[14]) == true) {
					this.channelNumber = channel.getInt(jsonKeys[14]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (channel.has(jsonKeys[5]) == true) {
					this.setExtra(channel.getString(jsonKeys[5]));
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			try {
				if (channel.has(jsonKeys[7]) == true) {
					String tagBuf = channel.getString(jsonKeys[7]);
					// String.split drops trailing empty pieces, so a buffer made only of
					// separators gives zero pieces; in that case the else branch keeps the whole
					// buffer as one tag. An empty buffer gives one empty tag.
					String[] tags = tagBuf.split(jsonKeys[0]);
					// The old tags are replaced only when the key is present; without the key they
					// survive.
					this.tags.clear();
					if (tags.length != 0) {
						for (String tag : tags) {
							this.tags.add(tag);
						}
					} else {
						this.tags.add(tagBuf);
					}
				}
			} catch (JSONException e8) {
				e8.printStackTrace();
			}
			try {
				this.parseQualities(channel);
			} catch (JSONException e8) {
				e8.printStackTrace();
			}
			// A missing programme object makes getJSONObject throw, which leaves programJson null,
			// and applyProgramJson then does nothing for that slot.
			if (epgJson != null) {
				try {
					if (epgJson.has(jsonKeys[11]) == true) {
						this.setSequence(epgJson.getLong(jsonKeys[11]));
					}
				} catch (JSONException e5) {
					e5.printStackTrace();
				}
				JSONObject programJson = null;
				try {
					programJson = epgJson.getJSONObject(jsonKeys[4]);
				} catch (JSONException e6) {
					e6.printStackTrace();
				}
				// The true flag routes values to the current-programme fields; the false call
				// below routes them to the next-programme fields.
				this.applyProgramJson(programJson, true);
				programJson = null;
				try {
					programJson = epgJson.getJSONObject(jsonKeys[6]);
				} catch (JSONException e6) {
					e6.printStackTrace();
				}
				this.applyProgramJson(programJson, false);
			}
		}
	}

	/**
	 * Replaces the quality list only when the key exists. Each array entry becomes a QualityTV
	 * with its index as the label and the string as the id, e.g. ["a","b"] gives ("0","a") and
	 * ("1","b"). If a later entry fails, the entries before it stay in the list.
	 */
	private void parseQualities(JSONObject channel) throws JSONException {
		if (channel.has(jsonKeys[1]) == true) {
			this.qualities.clear();
			JSONArray jsonArray = channel.getJSONArray(jsonKeys[1]);
			for (int i = 0; i < jsonArray.length(); i++) {
				String url = jsonArray.getString(i);
				QualityTV quality = new QualityTV(String.valueOf(i), url);
				this.qualities.add(quality);
			}
		}
	}

	/**
	 * Writes to one of two field sets: title, image and times for the current slot, or next title,
	 * EPG URL and next times for the next slot.
	 */
	private void applyProgramJson(JSONObject info, boolean isCurrent) {
		if (info != null) {
			try {
				if (info.has(jsonKeys[15]) == true) {
					if (isCurrent == true) {
						this.setName(info.getString(jsonKeys[15]));
					} else {
						this.setNextTitle(info.getString(jsonKeys[15]));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (info.has(jsonKeys[16]) == true) {
					if (isCurrent == true) {
						this.setImageUrl(info.getString(jsonKeys[16]));
					} else {
						this.setEpgUrl(info.getString(jsonKeys[16]));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// A time is stored only when its string form differs from the sentinel at index
				// 18; otherwise the old value is kept. The int read is widened into the long
				// field.
				if (info.has(jsonKeys[19]) == true &&
					!info.getString(jsonKeys[19]).equals(jsonKeys[18])) {
					if (isCurrent == true) {
						this.setStartTime(info.getInt(jsonKeys[19]));
					} else {
						this.setNextStart(info.getInt(jsonKeys[19]));
					}
				}
			} catch (JSONException e4) {
				e4.printStackTrace();
			}
			try {
				if (info.has(jsonKeys[17]) == true &&
					!info.getString(jsonKeys[17]).equals(jsonKeys[18])) {
					if (isCurrent == true) {
						this.setEndTime(info.getInt(jsonKeys[17]));
					} else {
						this.setNextEnd(info.getInt(jsonKeys[17]));
					}
				}
			} catch (JSONException e4) {
				e4.printStackTrace();
			}
		}
	}

	static {
		// Built once at class load; every member below that indexes jsonKeys depends on this block
		// having run.
		jsonKeys = new String[]{decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars("")),
								decode(toKeyChars(""))};
	}

	@ServiceAnnotation
	public Channel(Parcel in) {
		// Takes a snapshot of the static counter before reading. Only the snapshot's value decides
		// the flag flip at the end.
		int guard = guardCounter;
		// The read order must mirror writeToParcel exactly, field by field and type by type; any
		// change here must be made there too.
		this.channelId = in.readInt();
		this.title = in.readString();
		this.name = in.readString();
		this.nextTitle = in.readString();
		this.imageUrl = in.readString();
		this.epgUrl = in.readString();
		this.startTime = in.readLong();
		this.nextStart = in.readLong();
		this.endTime = in.readLong();
		this.nextEnd = in.readLong();
		this.baseUrl = in.readString();
		this.visible = in.readByte() != 0;
		this.parentalLock = in.readByte() != 0;
		this.color = in.readInt();
		this.channelNumber = in.readInt();
		this.logoUrl = in.readString();
		this.enabled = in.readByte() != 0;
		this.groupName = in.readString();
		this.favorite = in.readByte() != 0;
		this.sequence = in.readLong();
		this.lastUpdated = in.readLong();
		this.extra = in.readString();
		this.position = in.readInt();
		this.tags = new ArrayList<String>();
		in.readStringList(this.tags);
		this.qualities = in.createTypedArrayList(QualityTV.CREATOR);
		// flips the shared flag once the guard counter has been raised
		if (guard != 0) {
			BaseActivity.receiverActive = (!BaseActivity.receiverActive) ? true : false;
		}
	}

	@ServiceAnnotation
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Identity is the channel id alone, so two channels that are both unset (-1) compare equal
	 * whatever their other fields are.
	 */
	@Override
	public boolean equals(final Object obj) {
		boolean equal;
		if (obj == null) {
			equal = false;
		} else {
			if (obj instanceof Channel) {
				Channel channel = (Channel) obj;
				equal = (this.channelId == channel.channelId);
			} else {
				equal = false;
			}
		}
		return equal;
	}

	@Override
	public int hashCode() {
		// Matches equals by returning the id, so channels that are equal always hash alike in sets
		// and maps.
		return this.channelId;
	}

	@ServiceAnnotation
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Reads the counter before writing so the increment below is based on the value at entry.
		int guard = guardCounter;
		dest.writeInt(this.channelId);
		dest.writeString(this.title);
		dest.writeString(this.name);
		dest.writeString(this.nextTitle);
		dest.writeString(this.imageUrl);
		dest.writeString(this.epgUrl);
		dest.writeLong(this.startTime);
		dest.writeLong(this.nextStart);
		dest.writeLong(this.endTime);
		dest.writeLong(this.nextEnd);
		dest.writeString(this.baseUrl);
		dest.writeByte((byte) (this.visible ? 1 : 0));
		dest.writeByte((byte) (this.parentalLock ? 1 : 0));
		dest.writeInt(this.color);
		dest.writeInt(this.channelNumber);
		dest.writeString(this.logoUrl);
		dest.writeByte((byte) (this.enabled ? 1 : 0));
		dest.writeString(this.groupName);
		dest.writeByte((byte) (this.favorite ? 1 : 0));
		dest.writeLong(this.sequence);
		dest.writeLong(this.lastUpdated);
		dest.writeString(this.extra);
		dest.writeInt(this.position);
		dest.writeStringList(this.tags);
		dest.writeTypedList(this.qualities);
		// raises the guard counter while the shared flag is set
		if (BaseActivity.receiverActive == true) {
			guardCounter = guard + 1;
		}
	}

	/**
	 * Exact, case-sensitive comparison against each stored tag.
	 */
	public boolean hasTag(final String tag) {
		for (String mapTag : this.tags) {
			if (mapTag.equals(tag) == true) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares against the QualityTV id, which for JSON-built qualities holds the array string
	 * rather than the index label.
	 */
	public boolean hasQuality(final String quality) {
		for (QualityTV qualityTV : this.qualities) {
			if (qualityTV.getId().equals(quality) == true) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only for two or more tags; null or a single tag gives false.
	 */
	public boolean hasMultipleTags() {
		boolean multiple = false;
		if (this.tags != null) {
			if (this.tags.size() > 1) {
				multiple = true;
			}
		}
		return multiple;
	}

	public long getSequence() {
		return this.sequence;
	}

	public boolean isParentalLock() {
		return this.parentalLock;
	}

	public void setParentalLock(final boolean parentalLock) {
		this.parentalLock = parentalLock;
	}

	public int getColor() {
		return this.color;
	}

	public void setColor(final int color) {
		this.color = color;
	}

	public int getChannelNumber() {
		return this.channelNumber;
	}

	public void setChannelNumber(final int channelNumber) {
		this.channelNumber = channelNumber;
	}

	public String getLogoUrl() {
		return this.logoUrl;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(final String groupName) {
		this.groupName = groupName;
	}

	public boolean isFavorite() {
		return this.favorite;
	}

	public void setFavorite(final boolean favorite) {
		this.favorite = favorite;
	}

	public void setSequence(final long sequence) {
		this.sequence = sequence;
	}

	public long getLastUpdated() {
		return this.lastUpdated;
	}

	public void setLastUpdated(final long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public long getNextEnd() {
		return this.nextEnd;
	}

	public void setNextEnd(final long nextEnd) {
		this.nextEnd = nextEnd;
	}

	public long getEndTime() {
		return this.endTime;
	}

	public void setEndTime(final long endTime) {
		this.endTime = endTime;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public void setStartTime(final long startTime) {
		this.startTime = startTime;
	}

	public long getNextStart() {
		return this.nextStart;
	}

	public void setNextStart(final long nextStart) {
		this.nextStart = nextStart;
	}

	public String getEpgUrl() {
		return this.epgUrl;
	}

	public void setEpgUrl(final String epgUrl) {
		this.epgUrl = epgUrl;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getBaseUrl() {
		return this.baseUrl;
	}

	public void setBaseUrl(final String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public int getChannelId() {
		return this.channelId;
	}

	public void setChannelId(final int channelId) {
		this.channelId = channelId;
	}

	public String getNextTitle() {
		return this.nextTitle;
	}

	public void setNextTitle(final String nextTitle) {
		this.nextTitle = nextTitle;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	public int getPosition() {
		return this.position;
	}

	public void setPosition(final int position) {
		this.position = position;
	}

	public void setLogoUrl(final String base) {
		// Replaces every occurrence of the placeholder at index 20 with the current baseUrl, so
		// baseUrl must be set first; otherwise the placeholder is swapped for the default empty
		// string.
		this.logoUrl = base.replace(jsonKeys[20], this.baseUrl);
	}

	public String getExtra() {
		return this.extra;
	}

	public void setExtra(final String extra) {
		this.extra = extra;
	}

	/**
	 * Returns the live list, so changes a caller makes to it alter this channel directly.
	 */
	public ArrayList<String> getTags() {
		return this.tags;
	}

	public ArrayList<QualityTV> getQualities() {
		return this.qualities;
	}

	/**
	 * Public static shared by every Channel. writeToParcel raises it while
	 * BaseActivity.receiverActive is set, and each Parcel read made while it is non-zero toggles
	 * that flag.
	 */
	public static int guardCounter = 0;

	// XORs every char with a rolling five-value key
	private static String decode(char[] input) {
		// Works in place on the given array. Example: index 7 gives 7 % 5 = 2, so that char is
		// XORed with 70. Applying the same step twice restores the input. The result is interned,
		// so equal strings share one instance.
		char[] chars = input;
		for (int i = 0, len = chars.length; i < len; i++) {
			final char s = chars[i];
			int keyByte = (i % 5) == (2) ? (70) : (i % 5) == (0) ? (13) : (i % 5) == (3) ? (99) : (i % 5) == (1) ? (85) : (32);
			chars[i] = (char) (s ^ keyByte);
		}
		String decoded = new String(chars);
		return decoded.intern();
	}

	// sources shorter than two chars get their first char flipped
	private static char[] toKeyChars(String source) {
		// Sources of two or more chars are returned unchanged; the returned array is then changed
		// in place by decode.
		char[] arr = source.toCharArray();
		if (arr.length < 2) {
			arr[(0)] ^= (char) (32);
		}
		return arr;
	}

}
