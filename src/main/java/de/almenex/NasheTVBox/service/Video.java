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
		mode = -1;
		name = "";
		summary = "";
		url = "";
		sortOrder = -1;
		views = 0;
		position = -1;
		image = "";
		description = "";
		thumbnail = "";
		videoId = "";
		episodeNumber = -1;
		favorite = false;
		tags = "";
		quality = "";
	}

	public void readJson(JSONObject json)
	{
		resetDefaults();

		if (json != null)
		{
			if (json.has(jsonKeys[1]))
				try
				{
					mode = json.getInt(jsonKeys[1]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[3]))
				try
				{
					episodeNumber = json.getInt(jsonKeys[3]);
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
					image = json.getString(jsonKeys[0]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[8]))
				try
				{
					summary = json.getString(jsonKeys[8]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[7]))
				try
				{
					views = json.getInt(jsonKeys[7]);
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
					url = json.getString(jsonKeys[4]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[6]))
				try
				{
					description = json.getString(jsonKeys[6]).replaceAll(jsonKeys[14], "\n");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[11]))
				try
				{
					thumbnail = json.getString(jsonKeys[11]);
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
					favorite = f == 1;
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			if (json.has(jsonKeys[10]))
			{
				String s = "";

				try
				{
					s = json.getString(jsonKeys[10]);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

				String[] sa = TextUtils.split(s, jsonKeys[9]);

				for (int i = 0; i < sa.length; i++)
					sa[i] = sa[i].trim();

				if (sa.length > 0)
				{
					tags = TextUtils.join(jsonKeys[15], sa);

					// strip a trailing separator
					if (tags.endsWith(jsonKeys[15]))
					{
						int P = tags.lastIndexOf(jsonKeys[15]);

						if (P != -1)
							tags = tags.substring(0, P);
					}
				}
			}

			if (json.has(jsonKeys[16]))
				try
				{
					quality = json.getString(jsonKeys[16]);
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
		mode = v.readInt();
		name = v.readString();
		summary = v.readString();
		url = v.readString();
		sortOrder = v.readInt();
		views = v.readInt();
		position = v.readInt();
		image = v.readString();
		description = v.readString();
		thumbnail = v.readString();
		videoId = v.readString();
		episodeNumber = v.readInt();
		favorite = v.readByte() != 0;
		tags = v.readString();
		quality = v.readString();
	}

	@Override
	@ServiceAnnotation
	public int describeContents()
	{
		return 0;
	}

	@Override
	@ServiceAnnotation
	public void writeToParcel(Parcel v, int flags)
	{
		v.writeInt(mode);
		v.writeString(name);
		v.writeString(summary);
		v.writeString(url);
		v.writeInt(sortOrder);
		v.writeInt(views);
		v.writeInt(position);
		v.writeString(image);
		v.writeString(description);
		v.writeString(thumbnail);
		v.writeString(videoId);
		v.writeInt(episodeNumber);
		v.writeByte((byte) (favorite ? 1 : 0));
		v.writeString(tags);
		v.writeString(quality);
	}

	public Video(Video v)
	{
		resetDefaults();

		mode = v.mode;
		name = v.name;
		summary = v.summary;
		url = v.url;
		sortOrder = v.sortOrder;
		views = v.views;
		position = v.position;
		image = v.image;
		description = v.description;
		thumbnail = v.thumbnail;
		videoId = v.videoId;
		episodeNumber = v.episodeNumber;
		favorite = v.favorite;
		tags = v.tags;
		quality = v.quality;
	}

	public void setFavorite(boolean f)
	{
		this.favorite = f;
	}

	public boolean isFavorite()
	{
		return favorite;
	}

	public void setRecording()
	{
		mode = 6002;
		this.url = "";
	}

	public boolean isUrlEmpty()
	{
		return videoId.equals("");
	}

	public void setLive()
	{
		mode = 6001;
		this.url = "";
	}

	public String getThumbnail()
	{
		return thumbnail;
	}

	public boolean isLive()
	{
		return mode == 6001;
	}

	public String getDisplayName()
	{
		return getName();
	}

	public String getSummary()
	{
		return summary;
	}

	public int getViews()
	{
		return views;
	}

	public boolean isRecording()
	{
		return mode == 6002;
	}

	public String getDescription()
	{
		return description;
	}

	public String getImage()
	{
		return image;
	}

	public String getUrl()
	{
		return this.url;
	}

	public String getTags()
	{
		return tags;
	}

	public int getMode()
	{
		return mode;
	}

	public String getName()
	{
		return name;
	}

	public String getQuality()
	{
		return quality;
	}

	public int getEpisodeNumber()
	{
		return episodeNumber;
	}

	private String name;
	private String summary;
	private String url;
	private int sortOrder;
	private int views;
	private int position;
	private String image;
	private String description;
	private String thumbnail;
	private String videoId;
	private int mode;
	private int episodeNumber;
	private boolean favorite;
	private String tags;
	private String quality;

	private static final String[] jsonKeys = new String[] {
			decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
		, decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
		, decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
		, decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
		, decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
	};

	@ServiceAnnotation
	public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();

	// reverses the XOR masking of the string table entries
	private static String decodeString(char[] p)
	{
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

		return new String(p).intern();
	}

	private static char[] toCharKey(String key)
	{
		char[] q = key.toCharArray();

		if (q.length < 2)
			q[0] ^= 100;

		return q;
	}

}
