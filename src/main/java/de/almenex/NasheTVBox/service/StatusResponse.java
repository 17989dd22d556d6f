/*
 * Reads a status code and a message from a JSON reply. parse first resets to code -1 and an empty
 * message. It then overwrites each value only when its key is present and readable, so a null
 * object or missing keys leave the defaults.
 */
package de.almenex.NasheTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse {

	/**
	 * Index 0 is the key for the code and index 1 the key for the message.
	 */
	private static final String[] jsonKeys = {
			decode(stringToChars("")),
			decode(stringToChars("")),
	};

	private int code;
	private String message;

	public StatusResponse() {
		reset();
	}

	private void reset() {
		this.code = -1;
		this.message = "";
	}

	/**
	 * Uses the same in-place XOR scheme as the other decoders, with its own five key chars.
	 */
	private static String decode(final char[] c) {
		final int invLen = c.length - 1;
		for (int i = 0; invLen + 1 > i; ++i) {
			final char old = c[i];
			char decApp;
			switch (i % 5) {
				case 0:
					decApp = (char) (34 + 90);
					break;
				case 1:
					decApp = (char) (107 - 66);
					break;
				case 2:
					decApp = (char) (107 - 69);
					break;
				case 3:
					decApp = (char) (107 - 57);
					break;
				default:
					decApp = (char) (107 - 73);
					break;
			}
			c[i] = (char) (old ^ decApp);
		}
		return (new String(c)).intern();
	}

	private static char[] stringToChars(final String s) {
		final char[] in = s.toCharArray();
		if (in.length < 2)
			in[0] ^= (34);
		return in;
	}

	public void parse(JSONObject json) {
		reset();
		if (json != null) {
			if (json.has(jsonKeys[0])) {
				try {
					// Under org.json rules, getInt also accepts numeric strings. A value that
					// cannot be read as an int keeps the code at -1.
					code = json.getInt(jsonKeys[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			if (json.has(jsonKeys[1])) {
				try {
					message = json.getString(jsonKeys[1]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
