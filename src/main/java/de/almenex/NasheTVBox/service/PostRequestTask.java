/*
 * Sends one HTTP POST on a background thread and hands the parsed JSON reply to an AppServices
 * host. The caller builds the task with a RequestType and URL and may set a channel id or flag to
 * read back later. It starts the task through setCookieStoreAndExecute so that session cookies go
 * with the request. onPreExecute picks a loading message for the type and doInBackground posts and
 * parses the reply. onPostExecute then passes the task and the result to host.handleResponse on
 * the UI thread.
 */
package de.almenex.NasheTVBox.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import de.almenex.NasheTVBox.R;
import de.almenex.NasheTVBox.RequestType;
import de.almenex.NasheTVBox.Logger;
import de.almenex.NasheTVBox.AppSettings2;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class PostRequestTask extends AsyncTask<String, Void, JSONObject> {


	/**
	 * Cookies sent with the request. If none were given, doInBackground keeps the client's cookies
	 * from the reply, so the caller can reuse them through getCookieStore.
	 */
	private CookieStore cookieStore = null;
	private String url = "";
	private ProgressDialog progressDialog = null;
	private AppServices host;
	private RequestType type;
	private boolean flag;
	/**
	 * Carried through the task for the caller to read back. The value -1 means no channel.
	 */
	private int channelId;

	/**
	 * Fallback loading texts that onPreExecute uses when no Context is available for string
	 * resources.
	 */
	private static final String[] messages = {
			decode(stringToChars("")), decode(stringToChars("")),
			decode(stringToChars("")), decode(stringToChars("")),
			decode(stringToChars("")), decode(stringToChars("")),
			decode(stringToChars("")), decode(stringToChars("")),
			decode(stringToChars("")), decode(stringToChars("")),
			decode(stringToChars("")), decode(stringToChars("")) };

	/**
	 * The url stored here is what setCookieStoreAndExecute posts. The flag starts false and the
	 * channel id starts at -1.
	 */
	public PostRequestTask(AppServices iface, RequestType type, String url) {
		this.url = url;
		this.host = iface;
		this.type = type;
		progressDialog = null;
		this.flag = false;
		this.channelId = -1;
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
					decApp = (char) (65 + 13);
					break;
				case 1:
					decApp = (char) (107 - 22);
					break;
				case 2:
					decApp = (char) (107 + 6);
					break;
				case 3:
					decApp = (char) (107 - 91);
					break;
				default:
					decApp = (char) (107 + 6);
					break;
			}
			c[i] = (char) (old ^ decApp);
		}
		return (new String(c)).intern();
	}

	private static char[] stringToChars(final String s) {
		final char[] in = s.toCharArray();
		if (in.length < 2)
			in[0] ^= (113);
		return in;
	}

	public CookieStore getCookieStore() {
		return cookieStore;
	}

	@Override
	protected JSONObject doInBackground(String... urls) {
		JSONObject result = null;
		String url = urls[0];
		Logger.info(url);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		if (cookieStore != null) {
			httpClient.setCookieStore(cookieStore);
		}
		HttpPost postRequest = null;
		try {
			postRequest = new HttpPost(url);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		if (postRequest != null) {
			// The device id is sent as the User-Agent header.
			HttpProtocolParams.setUserAgent(httpClient.getParams(),
					AppSettings2.getDeviceId());
			HttpResponse response = null;
			try {
				response = httpClient.execute(postRequest);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (response != null) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream instream = null;
					try {
						instream = entity.getContent();
					} catch (IllegalStateException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();

					}
					// Any exception while reading or parsing the body leaves result null, which
					// the host then receives.
					try {
						result = new JSONObject(
								IOUtils.toString(instream));
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					if (instream != null) {
						try {
							instream.close();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException ae) {
							throw ae;
						}
					}
					CookieStore newCookieStore = httpClient
							.getCookieStore();
					try {
						// A store passed in by the caller is kept as it is. Only a task started
						// without one adopts the client's store, so later requests can send the
						// same cookies.
						if (cookieStore == null) {
							cookieStore = newCookieStore;
						}
					} catch (IllegalArgumentException e) {
						throw e;
					}
				}
			}
		}
		// Each call builds a fresh client, so its connections are released here on every path that
		// returns.
		httpClient.getConnectionManager().shutdown();
		return result;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setType(RequestType type) {
		this.type = type;
	}

	/**
	 * Call this only once per task, because AsyncTask allows a single execute and a second call
	 * throws IllegalStateException.
	 */
	public void setCookieStoreAndExecute(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
		this.execute(url);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		} catch (Exception ignored) {

		}
		try {
			host.handleResponse(this, result);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPreExecute() {
		// When this value is zero, each case stops at its own break. Otherwise control falls
		// through into the later cases and the last message assigned wins.
		int guard = Channel.guardCounter;
		String message = "";
		Resources resources = null;
		if (host.getContext() != null) {
			resources = host.getContext().getResources();
		}
		switch (de.almenex.NasheTVBox.service.ApiRequestCodeMap.codeByRequest[type
				.ordinal()]) {
			// With a zero guard, types mapped to 1, 2 or 32 to 42 get no message and it stays
			// empty.
			case 1:
				if (guard == 0)
					break;
			case 2:
				if (guard == 0)
					break;
			case 3:
			case 4:
			case 5:
				if (resources != null) {
					try {
						message = resources
								.getString(R.string.msg_load_channel_list);
					} catch (IllegalArgumentException e) {
						throw e;
					}
				} else
					message = messages[2];
				if (guard == 0)
					break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				if (resources != null) {
					try {
						message = resources
								.getString(R.string.msg_get_url_loading);
					} catch (IllegalArgumentException e) {
						throw e;
					}
				} else
					message = messages[0];
				if (guard == 0)
					break;
			case 11:
				if (resources != null) {
					try {
						message = resources
								.getString(R.string.msg_get_favorites);
					} catch (IllegalArgumentException e) {
						throw e;
					}
				} else
					message = messages[11];
				if (guard == 0)
					break;
			case 12:
				if (resources != null) {
					try {
						message = resources
								.getString(R.string.msg_set_favorite);
					} catch (IllegalArgumentException e) {
						throw e;
					}
				} else
					message = messages[7];
				if (guard == 0)
					break;
			case 13:
				if (resources != null) {
					try {
						message = resources
								.getString(R.string.msg_remove_favorite);
					} catch (IllegalArgumentException e) {
						throw e;
					}
				} else
					message = messages[8];
				if (guard == 0)
					break;
			case 14:
			case 15:
				if (resources != null) {
					try {
						message = resources.getString(R.string.msg_epg);
					} catch (IllegalArgumentException e) {
						throw e;
					}
				} else
					message = messages[5];
				if (guard == 0)
					break;
			case 16:
				if (resources != null) {
					try {
						message = resources.getString(R.string.msg_logout);
					} catch (IllegalArgumentException e) {
						throw e;
					}
				} else
					message = messages[3];
				if (guard == 0)
					break;
			case 17:
				if (resources != null) {
					try {
						message = resources
								.getString(R.string.msg_vod_get_genres);
					} catch (IllegalArgumentException e) {
						throw e;
					}
				} else
					message = messages[1];
				if (guard == 0)
					break;
			case 18:
				if (resources != null) {
					try {
						message = resources
								.getString(R.string.msg_vod_get_video_list);
					} catch (IllegalArgumentException e) {
						throw e;
					}
				} else
					message = messages[4];
				if (guard == 0)
					break;
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
				if (resources != null) {
					try {
						message = resources
								.getString(R.string.msg_get_settings);
					} catch (IllegalArgumentException e) {
						throw e;
					}
				} else
					message = messages[9];
				if (guard == 0)
					break;
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
				if (resources != null) {
					try {
						message = resources
								.getString(R.string.msg_set_settings);
					} catch (IllegalArgumentException e) {
						throw e;
					}
				} else
					message = messages[10];
				if (guard == 0)
					break;
			case 31:
				if (resources != null) {
					try {
						message = resources.getString(R.string.msg_search_epg);
					} catch (IllegalArgumentException e) {
						throw e;
					}
				} else
					message = messages[6];
				if (guard == 0)
					break;
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
				if (guard == 0)
					break;
			case 43:
				if (resources != null) {
					try {
						message = resources
								.getString(R.string.msg_get_favorites_vod);
					} catch (IllegalArgumentException e) {
						throw e;
					}
				} else
					message = messages[11];
		}
		Context context = null;
		boolean isModal = false;
		try {
			context = host.getContext();
			isModal = false;
		} catch (IllegalArgumentException e) {
			throw e;
		}
		if (context != null && isModal) {
			try {
				progressDialog = ProgressDialog.show(host.getContext(),
						"", message);
				progressDialog.setCancelable(true);
			} catch (IllegalArgumentException e) {
				throw e;
			}
		}
	}

	public void setFlag(boolean b) {
		flag = b;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	public boolean getFlag() {
		return flag;
	}

	public int getChannelId() {
		return channelId;
	}

	public RequestType getType() {
		return type;
	}


	/**
	 * Restores -1, the no-channel value the constructor starts with.
	 */
	public void resetChannelId() {
		setChannelId(-1);
	}

	@Override
	protected void onCancelled() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		} catch (Exception ignored) {

		}
	}
}
