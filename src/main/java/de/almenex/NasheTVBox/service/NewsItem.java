/*
 * Builds a news entry from a JSON object, copying each of five string fields only when its key is
 * present and leaving the rest empty. The keys come from a static table that decodeString fills at
 * class load by XORing each character with a value chosen by its position modulo 5. The
 * description passes through Android's HTML parser, so markup arrives as plain text.
 */
package de.almenex.NasheTVBox.service;

import android.text.Html;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsItem
{
	public NewsItem()
	{
		resetFields();
	}

	public NewsItem(JSONObject json)
	{
		// Fields are reset first, so keys absent from the JSON, or left unread after a
		// JSONException, stay empty strings rather than null.
		resetFields();

		try
		{
			if (json.has(jsonKeys[3]))
				title = json.getString(jsonKeys[3]);

			if (json.has(jsonKeys[2]))
				description = Html.fromHtml(json.getString(jsonKeys[2])).toString();

			if (json.has(jsonKeys[1]))
				icon = json.getString(jsonKeys[1]);

			if (json.has(jsonKeys[0]))
				subtitle = json.getString(jsonKeys[0]);

			if (json.has(jsonKeys[4]))
				link = json.getString(jsonKeys[4]);

		}
		catch (JSONException e)
		{
			// A bad value stops reading at that key: fields read before it are kept, and later
			// ones stay empty.
			e.printStackTrace();
		}
	}

	private void resetFields()
	{
		icon = "";
		title = "";
		subtitle = "";
		description = "";
		link = "";
	}

	public void setDescription(String param)
	{
		description = param;
	}

	public String getSubtitle()
	{
		return subtitle;
	}

	public String getLink()
	{
		return link;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}

	public String getIcon()
	{
		return icon;
	}

	private String icon;
	private String title;
	private String subtitle;
	private String description;
	private String link;

	private static final String[] jsonKeys = new String[] {
			decodeString(toCharKey("")), decodeString(toCharKey("")), decodeString(toCharKey(""))
		, decodeString(toCharKey("")), decodeString(toCharKey(""))
	};

	// reverses the XOR masking of the string table entries
	private static String decodeString(char[] p)
	{
		// Characters are changed in place, and the five XOR values repeat every five characters.
		for (int i = 0, k = p.length; i < k; i++)
		{
			switch (i % 5)
			{
			case 0:
				p[i] ^= 112;
				break;
			case 1:
				p[i] ^= 23;
				break;
			case 2:
				p[i] ^= 35;
				break;
			case 3:
				p[i] ^= 119;
				break;
			default:
				p[i] ^= 63;
				break;
			}
		}

		// Interning lets equal decoded keys share one pooled instance.
		return new String(p).intern();
	}

	private static char[] toCharKey(String key)
	{
		// Single-character keys get one extra XOR with the same value used at position 4 in
		// decodeString; longer keys pass through unchanged.
		char[] q = key.toCharArray();

		if (q.length < 2)
			q[0] ^= 63;

		return q;
	}

}
