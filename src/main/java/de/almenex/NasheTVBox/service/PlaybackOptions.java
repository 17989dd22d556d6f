/*
 * Collects playback settings read from server JSON: timeshift, timezone minutes, server id and
 * language, a title and id list with a selected entry, and a list of qualities. readSettings takes
 * a nested object, fills each scalar field in its own try block, and then hands the same object to
 * readJson for the lists. readQualities fills the quality list separately, and getQualityNames,
 * getQualityIds and isQualitySelected read from it. The constructor also prebuilds fixed string
 * lists of hours and time-zone offsets for selection.
 */
package de.almenex.NasheTVBox.service;

import android.content.Context;

import de.almenex.NasheTVBox.AppSettings2;

import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackOptions
{

	public ArrayList<String> getOffsetMinutes()
	{
		return offsetMinutes;
	}

	/**
	 * Non-numeric input is ignored, so the previous value survives; on a fresh instance "abc"
	 * leaves timeshift at -1.
	 */
	public void setTimeshift(String param)
	{
		try
		{
			timeshift = Integer.parseInt(param);
		}
		catch (NumberFormatException ex)
		{
		}
	}

	/**
	 * Installs both lists by reference and sets loaded; position is the index into ids whose value
	 * matched, or -1.
	 */
	public void setTitlesAndIds(ArrayList<String> t, ArrayList<String> i, long position)
	{
		titles = t;
		ids = i;
		selectedPosition = position;
		loaded = true;
	}

	/**
	 * Titles are cleared up front, so a null json, a missing array or an empty array leaves an
	 * emptied title list while ids and the selection keep their old values.
	 */
	public void readJson(JSONObject json) throws JSONException
	{
		if (titles != null)
			titles.clear();

		if (json != null)
		{
			String s = "";
			long selected = -1;

			// The number is turned into text so it can be compared with the string ids; for
			// example, 5 becomes "5" and matches an entry whose id is "5".
			if (json.has(jsonKeys[6]))
				s = Long.toString(json.getLong(jsonKeys[6]));

			if (json.has(jsonKeys[8]))
			{
				JSONArray j = json.getJSONArray(jsonKeys[8]);

				if (j != null && j.length() > 0)
					try
					{
						ArrayList<String> t = new ArrayList<String>();
						ArrayList<String> idList = new ArrayList<String>();

						for (int i = 0; i < j.length(); i++)
						{
							JSONObject c = j.getJSONObject(i);

							if (c.has(jsonKeys[5]))
								t.add(c.getString(jsonKeys[5]));

							if (c.has(jsonKeys[7]))
							{
								String id = c.getString(jsonKeys[7]);
								idList.add(id);

								// If several ids are equal to s, selected keeps the last matching
								// index.
								if (s.equals(id))
									selected = i;
							}
						}

						setTitlesAndIds(t, idList, selected);
						return;
					}
					catch (JSONException e)
					{
						// Because setTitlesAndIds is not reached on a bad entry, the partial lists
						// are dropped and the previous ids and selection stay.
						e.printStackTrace();
					}
			}
		}
	}

	public boolean isQualitySelected(Context context)
	{
		// Returns true only when the stored quality id is non-empty and equals the id of one of
		// the loaded qualities.
		if (hasQualities())
		{
			String quality = AppSettings2.getQualityTv(context);

			if (!quality.equals(""))
				for (QualityTV q : qualities)
					if (q.getId().equals(quality))
						return true;
		}

		return false;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setServerId(String param)
	{
		try
		{
			serverId = Integer.parseInt(param);
		}
		catch (NumberFormatException ex)
		{
		}
	}

	/**
	 * Each field is read in its own try block, so one badly typed value does not stop the others
	 * from loading. If the nested object is missing, j stays null and readJson(null) only clears
	 * the titles.
	 */
	public void readSettings(JSONObject json)
	{
		JSONObject j = null;

		try
		{
			j = json.getJSONObject(jsonKeys[10]);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		if (j != null)
		{
			try
			{
				if (j.has(jsonKeys[12]))
					timeshift = j.getInt(jsonKeys[12]);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			try
			{
				if (j.has(jsonKeys[9]))
					timezoneMinutes = j.getInt(jsonKeys[9]);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			try
			{
				if (j.has(jsonKeys[6]))
					serverId = j.getInt(jsonKeys[6]);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			String s = "";

			try
			{
				if (j.has(jsonKeys[13]))
					s = j.getString(jsonKeys[13]);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			if (s == jsonKeys[14])
			{
			}

			try
			{
				if (j.has(jsonKeys[11]))
					language = j.getString(jsonKeys[11]);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		try
		{
			// readJson runs on the same nested object, so the value under the key that sets
			// serverId also picks the selected entry.
			readJson(j);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<String> getTitles()
	{
		return titles;
	}

	public void setTimezoneMinutes(String param)
	{
		try
		{
			timezoneMinutes = Integer.parseInt(param);
		}
		catch (NumberFormatException ex)
		{
		}
	}

	/**
	 * Rebuilds the quality list from the array under key 3, and entries missing a label or an id
	 * keep an empty string. If that array key is missing, getJSONArray throws after the clear,
	 * leaving the list empty.
	 */
	public void readQualities(JSONObject json) throws JSONException
	{
		if (json != null)
		{
			qualities.clear();
			JSONArray j = json.getJSONArray(jsonKeys[3]);

			if (j != null)
				for (int i = 0; i < j.length(); i++)
				{
					JSONObject c = j.getJSONObject(i);

					String label = "";
					String id = "";

					if (c.has(jsonKeys[2]))
						label = c.getString(jsonKeys[2]);

					if (c.has(jsonKeys[1]))
						id = c.getString(jsonKeys[1]);

					qualities.add(new QualityTV(label, id));
				}

			// One fixed entry built from table keys 0 and 4 is appended last on every successful
			// call, so the list then has at least one element.
			qualities.add(new QualityTV(jsonKeys[0], jsonKeys[4]));
		}
	}

	public ArrayList<String> getHours()
	{
		return hours;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	/**
	 * Labels come out in the same order as the ids from getQualityIds, so index i pairs them; the
	 * result is null when no qualities are loaded.
	 */
	public ArrayList<String> getQualityNames()
	{
		if (hasQualities())
		{
			ArrayList<String> l = new ArrayList<String>();

			for (QualityTV q : qualities)
				l.add(q.getLabel());

			return l;
		}
		else
			return null;
	}

	public ArrayList<String> getIds()
	{
		return ids;
	}

	public CodeLookup getKeyMap()
	{
		return keyMap;
	}

	public int getServerId()
	{
		return serverId;
	}

	public int getTimezoneMinutes()
	{
		return timezoneMinutes;
	}

	public int getTimeshift()
	{
		return timeshift;
	}

	public int getTimeZoneOffsetHours()
	{
		long timeUTC = System.currentTimeMillis();

		// The offset comes from the default zone at the current instant, so daylight saving is
		// included. Integer division truncates toward zero: +5:30 gives 19800000 ms, then 19800 s,
		// then 5, and -3:30 gives -3.
		return TimeZone.getDefault().getOffset(timeUTC) / 1000 / 3600;
	}

	public ArrayList<QualityTV> getQualities()
	{
		return qualities;
	}

	public ArrayList<String> getQualityIds()
	{
		if (hasQualities())
		{
			ArrayList<String> aq = new ArrayList<String>();

			for (QualityTV q : qualities)
				aq.add(q.getId());

			return aq;
		}
		else
			return null;
	}

	public ArrayList<String> getOffsetHours()
	{
		return offsetHours;
	}

	public boolean hasQualities()
	{
		return qualities != null && qualities.size() > 0;
	}

	public PlaybackOptions()
	{
		titles = null;
		ids = null;
		selectedPosition = -1;
		loaded = false;
		hours = null;
		offsetMinutes = null;
		offsetHours = null;
		timeshift = -1;
		timezoneMinutes = -1;
		serverId = -1;

		titles = null;
		ids = null;
		selectedPosition = -1;
		loaded = false;
		language = "";
		hours = new ArrayList<String>();

		// This fills hours with the strings "0" through "23".
		for (int i = 0; i < 24; i++)
			hours.add(Long.toString(i));

		offsetMinutes = new ArrayList<String>();
		offsetHours = new ArrayList<String>();

		// H runs from -12 to 11, giving 24 entries. The two lists share indexes: index 0 holds
		// "-720" and "-12", and index 17 holds "300" and "5".
		for (int H = -12; H < 12; H++)
		{
			offsetMinutes.add(Long.toString(H * 60));
			offsetHours.add(Long.toString(H));
		}
		qualities = new ArrayList<QualityTV>();

		keyMap = new CodeLookup();
	}

	private int timeshift;
	private ArrayList<QualityTV> qualities;
	private ArrayList<String> ids;
	private ArrayList<String> titles;
	/**
	 * Index into ids of the entry matching the selected number, or -1 when none matched.
	 */
	private long selectedPosition;
	/**
	 * Set by setTitlesAndIds; nothing here clears it again.
	 */
	private boolean loaded;
	private ArrayList<String> hours;
	private ArrayList<String> offsetMinutes;
	private ArrayList<String> offsetHours;
	private int timezoneMinutes;
	private int serverId;
	private String language;
	private CodeLookup keyMap;

	/**
	 * Fifteen keys are decoded at class initialization, and readJson, readSettings and
	 * readQualities refer to them by index.
	 */
	private static final String[] jsonKeys = {
			decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
		, decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
		, decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
		, decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
	};

	// reverses the XOR masking of the string table entries
	private static String decodeString(char[] p)
	{
		// Characters are changed in place, each XORed with one of five values chosen by its index
		// modulo 5, so the pattern repeats every five characters.
		for (int i = 0, k = p.length; i < k; i++)
		{
			switch (i % 5)
			{
			case 0:
				p[i] ^= 74;
				break;
			case 1:
				p[i] ^= 13;
				break;
			case 2:
				p[i] ^= 25;
				break;
			case 3:
				p[i] ^= 83;
				break;
			default:
				p[i] ^= 81;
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
			q[0] ^= 81;

		return q;
	}

}
