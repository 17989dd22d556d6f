/*
 * Sends requests to a remote TV, radio and video service and routes the replies into shared state.
 * Each request method fills a template from a static table of decoded strings, wraps the URL in a
 * PostRequestTask tagged with a RequestType, and runs it with the session's cookie store. Replies
 * come back through handleResponse, which keeps the returned cookie store and copies the task's
 * flag, type and channel id onto the shared ChannelRepository. It then hands the JSON to a parser
 * chosen by request type and tells the ServiceListener whether the request succeeded or failed.
 * buildAuthParams embeds the token that parseAccount reads from a response, so any request sent
 * before that token arrives carries an empty token. initialize and setListener must run before any
 * method that reads the context or notifies the listener.
 */
package de.almenex.NasheTVBox.service;

import android.content.Context;
import android.text.TextUtils;

import de.almenex.NasheTVBox.R;
import de.almenex.NasheTVBox.ChannelInfo;
import de.almenex.NasheTVBox.ChannelSelectionStore;
import de.almenex.NasheTVBox.AppSettings2;
import de.almenex.NasheTVBox.ContentType;
import de.almenex.NasheTVBox.RequestType;
import de.almenex.NasheTVBox.ServiceListener;
import de.almenex.NasheTVBox.ServiceType;
import de.almenex.NasheTVBox.StreamType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.client.CookieStore;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServices implements ServiceController {
   /**
    * Receives every success or failure callback; updateChannelList, updateRadioList and
    * handleResponse call it without a null check, so it must be set first.
    */
   private ServiceListener listener = null;
   private Context context = null;
   /**
    * Starts empty and is filled by parseAccount; buildAuthParams sends it with every authenticated
    * request.
    */
   private String token = "";
   /**
    * Reading the static table here is safe, because class initialization fills stringTable before
    * any instance exists. It is the same entry that parseAccount uses as the JSON key for the
    * token.
    */
   private String serverHost = stringTable[0];
   private String parentCode = "";
   private String userName = "";
   private String password = "";
   /**
    * Kept apart from the timeshift in settings: this value only feeds updateRadioListName, while
    * request templates read settings.getSettings().getTimeshift().
    */
   private int timeshift = 0;
   /**
    * Null until the first response arrives. handleResponse replaces it with the task's store after
    * each reply, and isConnected reports whether it is set.
    */
   private CookieStore cookieStore = null;
   private String streamUrl = "";
   private static AppServices instance = null;
   private ChannelRepository store = new ChannelRepository();
   private ArrayList<ChannelList> channelGroups = new ArrayList();
   /**
    * Both flags start true and change only through private setters.
    */
   private boolean loggedIn = true;
   private boolean initialized = true;
   /**
    * Holds the last integer the server returned under the timestamp key (stringTable[39]).
    */
   private long timestamp = 0L;
   private String defaultValue = "";
   private boolean channelsChanged = false;
   /**
    * Maps a channel id to its logo URL; adding the same id again replaces the earlier URL.
    */
   private HashMap<Integer, String> channelLogos = new HashMap();
   /**
    * Holds the account settings and packets: parseAccount and parseConfig fill it, and the
    * settings methods update it locally before their server calls.
    */
   private ChannelGroup settings = new ChannelGroup();
   /**
    * Decoded once, at class load, into request templates, JSON keys, a charset name, a time-zone
    * id and a date pattern, all picked by index. Template entries take positional String.format
    * arguments, so the argument order at each call site must match its entry.
    */
   private static final String[] stringTable = new String[]{
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")), decryptString(toCharArray("")),
         decryptString(toCharArray("")), decryptString(toCharArray(""))};
   /**
    * Declared after stringTable, so it is decoded after the table. Almost every request passes it
    * as the second template argument.
    */
   private static String appKey = decryptString(toCharArray(""));

   /**
    * Creates the instance on the first call and returns that same object on every later call. The
    * constructor is package-private, so code in this package can still build separate instances
    * with their own state.
    */
   public static AppServices getInstance() {
      if(instance == null) {
         instance = new AppServices();
      }

      return instance;
   }

   AppServices() {}

   @Override
   public boolean isConnected() {
      // Only a cookie store captured from a response makes this true; a response whose type code
      // is 3 sets the store back to null.
      return cookieStore != null;
   }

   @Override
   public void initialize(Context context) {
      this.context = context;
   }

   @Override
   public void setSessionId(String password) {
      // Despite the method name, the value stored is the password that setEnabled hashes at login.
      this.password = password;
   }

   @Override
   public void setListener(ServiceListener listener) {
      this.listener = listener;
   }

   @Override
   public void setEnabled(boolean loading) {
      String userNameHash = AppSettings2.hashToHexString(userName);
      String passwordOnlyHash = AppSettings2.hashToHexString(password);
      String passwordHash = AppSettings2.hashToHexString(userNameHash + passwordOnlyHash);
      String request = String.format(stringTable[1], new Object[]{getServerUrl(), appKey, userName, passwordHash});
      PostRequestTask task = new PostRequestTask(this, RequestType.LOGIN, request);
      task.setFlag(loading);
      // Runs with a null cookie store, so login never reuses cookies from an earlier session.
      task.setCookieStoreAndExecute(null);
   }

   @Override
   public void setVisible(boolean loading) {
      String request = String.format(stringTable[57], new Object[]{getServerUrl(), appKey, this.buildAuthParams()});
      PostRequestTask task = new PostRequestTask(this, RequestType.GET_ACCOUNT_INFO, request);
      task.setFlag(loading);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void onStateChangedFlag(ChannelInfo channel, boolean enabled) {}

   public void onStateChanged(ChannelInfo channel, long watchDuration, boolean bp1) {}

   public void addChannelLogo(Channel channel) {
      // Marks the logo data as changed whenever an entry is added or replaced.
      channelLogos.put(Integer.valueOf(channel.getChannelId()), channel.getLogoUrl());
      channelsChanged = true;
   }

   public String getChannelLogo(int channelId) {
      // When guard is zero the loop returns the first matching entry's URL. When it is non-zero
      // the loop stops after the first entry, whether or not that entry matched.
      int guard = Channel.guardCounter;
      String channelLogo = "";
      Iterator<Map.Entry<Integer, String>> iterator = this.channelLogos.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<Integer, String> entry = iterator.next();
         if(entry.getKey().intValue() == channelId) {
            channelLogo = entry.getValue();
            if(guard == 0) {
               return channelLogo;
            }
         }

         if(guard != 0) {
            break;
         }
      }

      // An empty string is returned when no entry matches the id.
      return channelLogo;
   }

   public void requestMessage() {
      String request = String.format(stringTable[42], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams()});
      PostRequestTask task = new PostRequestTask(this, RequestType.MESSAGE, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestFavoritesInit() {
      // Uses the same template as requestVodInit; only the RequestType differs, and that alone
      // decides how handleResponse parses the reply.
      String request = String.format(stringTable[24], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams()});
      PostRequestTask task = new PostRequestTask(this, RequestType.VOD_FAVORITES_INIT, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestVodInit() {
      String request = String.format(stringTable[24], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams()});
      PostRequestTask task = new PostRequestTask(this, RequestType.VOD_INIT, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestGenreMoviesPage(int categoryId, int pageNumber) {
      // The placeholder ids 5672 and -1 are replaced by the first category-tree menu item's id. If
      // the tree is empty the id is left as is, and is later sent as a plain category filter.
      int guard = Channel.guardCounter;
      if(categoryId == 5672 || categoryId == -1) {
         if(this.store.getCategoryTree().getMenuItems().size() > 0) {
            NamedItem categoryItem = this.store.getCategoryTree().getMenuItems().get(0);
            categoryId = categoryItem.getId();
         }
      }

      // A page number of -1 becomes page 1, so callers can pass -1 to mean the first page.
      if(pageNumber == -1) {
         pageNumber = 1;
      }

      String request = String.format(stringTable[6], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(pageNumber)});
      appendFilter: {
         // Id 6004 adds a date filter built from the current calendar year minus one, URL-encoded
         // with the charset name in stringTable[8]. When guard is zero it skips the category
         // filter.
         if(categoryId == 6004) {
            String year = "";

            try {
               year = URLEncoder.encode(String.format(stringTable[11], new Object[]{Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1)}), stringTable[8]);
            } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
            }

            request = request + String.format(stringTable[10], new Object[]{year});
            if(guard == 0) {
               break appendFilter;
            }
         }

         // Id 6007 sends no genre request at all. It starts the favourites-init request instead
         // and returns.
         if(categoryId == 6007) {
            this.requestFavoritesInit();
            return;
         }

         if(categoryId == 6008) {
            // Id 6008 filters by the VOD selection encoded by ChannelSelectionStore. An empty
            // selection is replaced with stringTable[7], so the filter is never sent with an empty
            // value.
            ChannelSelectionStore store = ChannelSelectionStore.getInstance();
            String selection = store.encodeSelection(ContentType.VOD);
            if(selection.length() == 0) {
               selection = stringTable[7];
            }

            request = request + String.format(stringTable[12], new Object[]{selection});
            if(guard == 0) {
               break appendFilter;
            }
         }

         // Id 6009 gets no category parameter. Every other id reaching this point, including 6004
         // and 6008 when guard is non-zero, gets the stringTable[9] category filter.
         if(categoryId != 6009) {
            request = request + String.format(stringTable[9], new Object[]{Integer.valueOf(categoryId)});
         }
      }

      PostRequestTask task = new PostRequestTask(this, RequestType.VOD_MOVIES_GENRE, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestGenreMovies(int categoryType, int categoryId, String query) {
      int guard = Channel.guardCounter;
      String request = "";
      buildFilter: {
         // Types 6003 and 6010 take the search path: a limit of 60, the URL-encoded query and,
         // unless categoryId is -1, a category parameter. When guard is zero it then jumps
         // straight to sending.
         if(categoryType == 6003 || categoryType == 6010) {
            String encodedQuery = "";

            try {
               encodedQuery = URLEncoder.encode(query, stringTable[8]);
            } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
            }

            request = request + String.format(stringTable[16], new Object[]{Integer.valueOf(60)});
            request = request + String.format(stringTable[17], new Object[]{encodedQuery});
            if(categoryId != -1) {
               request = request + String.format(stringTable[18], new Object[]{Integer.valueOf(categoryId)});
            }

            if(guard == 0) {
               break buildFilter;
            }
         }

         // Outside the search path, a categoryId of -1 means nothing is sent and the listener
         // hears nothing.
         if(categoryId == -1) {
            return;
         }

         // A non-search request always carries the 60-item limit and the categoryId parameter. The
         // categoryType cases below then add the same year, favourites and selection filters as
         // requestGenreMoviesPage, keyed on categoryType.
         request = request + String.format(stringTable[16], new Object[]{Integer.valueOf(60)});
         request = request + String.format(stringTable[18], new Object[]{Integer.valueOf(categoryId)});
         if(categoryType == 6004) {
            String year = "";

            try {
               year = URLEncoder.encode(String.format(stringTable[11], new Object[]{Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1)}), stringTable[8]);
            } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
            }

            request = request + String.format(stringTable[10], new Object[]{year});
            if(guard == 0) {
               break buildFilter;
            }
         }

         if(categoryType == 6007) {
            this.requestFavoritesInit();
            return;
         }

         if(categoryType == 6008) {
            String selection = ChannelSelectionStore.getInstance().encodeSelection(ContentType.VOD);
            if(selection.length() == 0) {
               selection = stringTable[7];
            }

            request = request + String.format(stringTable[12], new Object[]{selection});
            if(guard == 0) {
               break buildFilter;
            }
         }

         if(categoryType != 6009) {
            request = request + String.format(stringTable[9], new Object[]{Integer.valueOf(categoryType)});
         }
      }

      String fullRequest = String.format(stringTable[19], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), request});
      PostRequestTask task = new PostRequestTask(this, RequestType.VOD_MOVIES_GENRE, fullRequest);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestArchiveMessage() {
      // Sends the archive-message request using the session's auth parameters and cookies.
      String request = String.format(stringTable[48], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams()});
      PostRequestTask task = new PostRequestTask(this, RequestType.ARCHIVE_MESSAGE, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   @Override
   public ServiceType getSession() {
      return ServiceType.Service1;
   }

   public void requestEpg(int channelId, long dayOffset) {
      // In all three EPG variants, dayOffset is a time in seconds; it is also the value passed to
      // toLocalDayStart.
      Date date = new Date(dayOffset * 1000L);
      SimpleDateFormat format = new SimpleDateFormat(stringTable[22]);
      TimeZone.getDefault();
      format.setTimeZone(TimeZone.getTimeZone(stringTable[21]));
      int timeShift = 24;
      int limit = this.settings.getSettings().getTimeshift();
      // The day start from toLocalDayStart is turned back into seconds before formatting. Along
      // with the channel id, the request carries the constant 24 and the settings' timeshift.
      String request = String.format(stringTable[51], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(channelId), Long.valueOf(AppSettings2.toLocalDayStart(dayOffset).getTime() / 1000L), Integer.valueOf(timeShift), Integer.valueOf(limit)});
      PostRequestTask task = new PostRequestTask(this, RequestType.EPG_NO_DATABASE, request);
      // The channel id rides on the task so handleResponse can copy it onto the store for the
      // listener.
      task.setChannelId(channelId);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   /**
    * Same request as requestEpg; only the RequestType EPG_SILENT differs, so any difference in
    * behaviour depends on how the reply for that type is handled.
    */
   public void requestEpgSilent(int channelId, long dayOffset) {
      Date date = new Date(dayOffset * 1000L);
      SimpleDateFormat format = new SimpleDateFormat(stringTable[22]);
      TimeZone.getDefault();
      format.setTimeZone(TimeZone.getTimeZone(stringTable[21]));
      int timeShift = 24;
      int limit = this.settings.getSettings().getTimeshift();
      String request = String.format(stringTable[51], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(channelId), Long.valueOf(AppSettings2.toLocalDayStart(dayOffset).getTime() / 1000L), Integer.valueOf(timeShift), Integer.valueOf(limit)});
      PostRequestTask task = new PostRequestTask(this, RequestType.EPG_SILENT, request);
      task.setChannelId(channelId);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   /**
    * Same request again, tagged EPG; all three EPG methods share the stringTable[51] template and
    * argument order.
    */
   public void requestEpgDay(int channelId, long dayOffset) {
      Date date = new Date(dayOffset * 1000L);
      SimpleDateFormat format = new SimpleDateFormat(stringTable[22]);
      TimeZone.getDefault();
      format.setTimeZone(TimeZone.getTimeZone(stringTable[21]));
      int timeShift = 24;
      int limit = this.settings.getSettings().getTimeshift();
      String request = String.format(stringTable[51], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(channelId), Long.valueOf(AppSettings2.toLocalDayStart(dayOffset).getTime() / 1000L), Integer.valueOf(timeShift), Integer.valueOf(limit)});
      PostRequestTask task = new PostRequestTask(this, RequestType.EPG, request);
      task.setChannelId(channelId);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestEpgCurrent(ArrayList<Integer> epgChannelIds) {
      String request = "";
      // The ids are joined with an empty separator, so [12, 7] becomes "127" before URL encoding.
      String channelIds = TextUtils.join("", epgChannelIds);
      String encodedIds = "";

      try {
         encodedIds = URLEncoder.encode(channelIds, stringTable[8]);
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }

      request = String.format(stringTable[54], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), encodedIds, Integer.valueOf(this.settings.getSettings().getTimeshift())});
      PostRequestTask task = new PostRequestTask(this, RequestType.EPG_CURRENT, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   /**
    * Unlike most requests, this one sends no auth parameters. It sends the current time, formatted
    * with the stringTable[22] pattern in the stringTable[21] time zone, plus the encoded query.
    */
   public void requestEpgSearch(String query) {
      Date date = new Date(System.currentTimeMillis());
      TimeZone.getDefault();
      Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(stringTable[21]));
      calendar.setTime(date);
      SimpleDateFormat format = new SimpleDateFormat(stringTable[22]);
      format.setCalendar(calendar);
      String timeInGMT = format.format(date);
      String encodedQuery = "";

      try {
         encodedQuery = URLEncoder.encode(query, stringTable[8]);
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }

      String request = String.format(stringTable[20], new Object[]{this.getServerUrl(), this.getAppKey(), timeInGMT, encodedQuery});
      PostRequestTask task = new PostRequestTask(this, RequestType.EPG_SEARCH, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void updateChannelList(boolean fetch) {
      // fetch=true sends a CHANNEL_LIST request; when guard is zero it returns here, and the
      // listener is told later through handleResponse.
      if(fetch) {
         String request = String.format(stringTable[30], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(this.settings.getSettings().getTimeshift()), this.buildStreamFilter()});
         PostRequestTask task = new PostRequestTask(this, RequestType.CHANNEL_LIST, request);
         task.setCookieStoreAndExecute(this.cookieStore);
         if(Channel.guardCounter == 0) {
            return;
         }
      }

      // fetch=false reports the existing store to the listener at once, with load state
      // CHANNEL_LIST and no network call.
      this.store.setLoadState(RequestType.CHANNEL_LIST);
      this.listener.onRequestCompleted(this.store);
   }

   public void requestChannelListFirstTime() {
      // Same URL as the fetching branch of updateChannelList, tagged CHANNEL_LIST_FIRST_TIME so
      // the reply can be routed separately.
      String request = String.format(stringTable[30], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(this.settings.getSettings().getTimeshift()), this.buildStreamFilter()});
      PostRequestTask task = new PostRequestTask(this, RequestType.CHANNEL_LIST_FIRST_TIME, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestArchiveUrl(int channelId, long timestamp, boolean abort, String limitInfo) {
      // The default template is always built first. When abort is true it is replaced by
      // stringTable[13], which inserts limitInfo after the timestamp and tags the task
      // URL_PROTECTED_ARCHIVE.
      String request = String.format(stringTable[14], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(channelId), Long.valueOf(timestamp), this.getProvider(), Integer.valueOf(this.settings.getSettings().getTimeshift()), this.buildProtocolFilter()});
      if(abort) {
         request = String.format(stringTable[13], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(channelId), Long.valueOf(timestamp), limitInfo, this.getProvider(), Integer.valueOf(this.settings.getSettings().getTimeshift()), this.buildProtocolFilter()});
      }

      PostRequestTask task = new PostRequestTask(this, abort?RequestType.URL_PROTECTED_ARCHIVE:RequestType.URL_ARCHIVE, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestUrl(int channelId, boolean forceDirect, String limitInfo) {
      // With forceDirect, stringTable[55] is used instead and limitInfo is inserted before the
      // timeshift; the task type switches to URL_PROTECTED.
      String request = String.format(stringTable[56], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(channelId), Integer.valueOf(this.settings.getSettings().getTimeshift()), this.getProvider(), this.buildProtocolFilter()});
      if(forceDirect) {
         request = String.format(stringTable[55], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(channelId), limitInfo, Integer.valueOf(this.settings.getSettings().getTimeshift()), this.getProvider(), this.buildProtocolFilter()});
      }

      PostRequestTask task = new PostRequestTask(this, forceDirect?RequestType.URL_PROTECTED:RequestType.URL, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestRadioList() {
      // Same request as the fetching branch of updateRadioList.
      String request = String.format(stringTable[3], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams()});
      PostRequestTask task = new PostRequestTask(this, RequestType.RADIO_LIST, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestRadioUrl(int channelId) {
      String request = String.format(stringTable[49], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(channelId)});
      PostRequestTask task = new PostRequestTask(this, RequestType.URL_RADIO, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestFavoritesGet() {
      String request = String.format(stringTable[23], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams()});
      PostRequestTask task = new PostRequestTask(this, RequestType.FAVORITES_GET, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestFavoritesUpdate() {
      ChannelSelectionStore store = ChannelSelectionStore.getInstance();
      // Sends the encoded TV selection as a whole, so the server gets the full current favourites
      // set rather than a single change.
      String value = store.encodeSelection(ContentType.TV);
      String request = String.format(stringTable[2], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), value});
      PostRequestTask task = new PostRequestTask(this, RequestType.FAVORITES_UPDATE, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void updateFavoriteVod(boolean add) {
      ChannelSelectionStore store = ChannelSelectionStore.getInstance();
      String strValue = store.encodeSelection(ContentType.VOD);
      String request = String.format(stringTable[45], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), strValue});
      // The add flag changes only the RequestType; the request always carries the whole encoded
      // VOD selection.
      PostRequestTask task = new PostRequestTask(this, add?RequestType.VOD_FAVORITES_UPDATE_ADD:RequestType.VOD_FAVORITES_UPDATE_DELETE, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestFilmData(int movieId, int category) {
      // Asks for page 1 with 100 items. requestVideo sends the same URL tagged
      // RequestType.details, so only the reply's routing differs.
      String request = String.format(stringTable[41], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(movieId), Integer.valueOf(1), Integer.valueOf(100)});
      PostRequestTask task = new PostRequestTask(this, RequestType.VOD_FILM_DATA, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestVideo(int movieId, int fileType) {
      String request = String.format(stringTable[41], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(movieId), Integer.valueOf(1), Integer.valueOf(100)});
      PostRequestTask task = new PostRequestTask(this, RequestType.details, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestFilmUrl(int movieId, String fileName) {
      String request = String.format(stringTable[28], new Object[]{this.getServerUrl(), appKey, Integer.valueOf(movieId), this.buildAuthParams()});
      // An empty fileName selects stringTable[28]. Any other name selects stringTable[27], which
      // appends the name after the auth parameters. Here movieId comes before the auth parameters,
      // unlike most templates.
      if(!fileName.equals("")) {
         request = String.format(stringTable[27], new Object[]{this.getServerUrl(), appKey, Integer.valueOf(movieId), this.buildAuthParams(), fileName});
      }

      PostRequestTask task = new PostRequestTask(this, RequestType.VOD_FILM_URL, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void requestArchiveUrlAlt(int channelId, boolean abort, long startTime, String fileName) {
      // Mirrors requestArchiveUrl, with startTime as the timestamp and fileName in the limitInfo
      // slot of the protected template.
      String request = String.format(stringTable[14], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(channelId), Long.valueOf(startTime), this.getProvider(), Integer.valueOf(this.settings.getSettings().getTimeshift()), this.buildProtocolFilter()});
      if(abort) {
         request = String.format(stringTable[13], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams(), Integer.valueOf(channelId), Long.valueOf(startTime), fileName, this.getProvider(), Integer.valueOf(this.settings.getSettings().getTimeshift()), this.buildProtocolFilter()});
      }

      PostRequestTask task = new PostRequestTask(this, abort?RequestType.URL_PROTECTED_ARCHIVE:RequestType.URL_ARCHIVE, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void showConfirmMessage(int messageId) {
      // A message id of -1 means no message, so nothing is sent.
      if(messageId != -1) {
         String request = String.format(stringTable[50], new Object[]{this.getServerUrl(), appKey, Integer.valueOf(messageId), this.buildAuthParams()});
         PostRequestTask task = new PostRequestTask(this, RequestType.CONFIRM_MESSAGE, request);
         task.setCookieStoreAndExecute(this.cookieStore);
      }
   }

   public void requestMoviesData(int categoryId, int pageNumber) {
      String request;
      // Only id 5672 uses the dedicated movies-data request; any other id goes to
      // requestGenreMoviesPage with the same page number.
      if(categoryId != 5672) {
         this.requestGenreMoviesPage(categoryId, pageNumber);
      } else {
         request = String.format(stringTable[53], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams()});
         PostRequestTask task = new PostRequestTask(this, RequestType.VOD_GET_MOVIES_DATA, request);
         task.setCookieStoreAndExecute(this.cookieStore);
      }
   }

   public boolean isInitialized() {
      return initialized;
   }

   public boolean isLoggedIn() {
      return loggedIn;
   }

   public String getPassword() {
      return password;
   }

   public ChannelRepository getStore() {
      return store;
   }

   public ArrayList<Channel> getChannels() {
      // When guard is zero, every group's channels are flattened in order into a new list, and
      // each channel is stamped with its group's name. When guard is non-zero, the first group's
      // own list is returned instead.
      int guard = Channel.guardCounter;
      ArrayList<Channel> items = new ArrayList();

      for(int i = 0; i < this.channelGroups.size(); ++i) {
         ArrayList<Channel> groupChannels = this.channelGroups.get(i).getChannels();
         if(guard != 0) {
            items = groupChannels;
            break;
         }

         for(int j = 0; j < groupChannels.size(); ++j) {
            Channel channel = groupChannels.get(j);
            // This changes the Channel objects held by the groups, not copies, so the group name
            // also shows through the groups' own lists.
            channel.setGroupName(this.channelGroups.get(i).getName());
            items.add(channel);
         }
      }

      return items;
   }

   public String getUserName() {
      return userName;
   }

   public String getLogin() {
      return userName;
   }

   public JSONObject handleResponse(PostRequestTask task, JSONObject jsonResponse) throws InterruptedException, JSONException {
      int guard = Channel.guardCounter;
      // The cookie store is taken from every task before the null check, so even a failed reply
      // replaces the session cookies.
      cookieStore = task.getCookieStore();
      boolean flag = task.getFlag();
      RequestType type = task.getType();
      int position = task.getChannelId();
      // Load state, flag and channel id go onto the shared store before either listener callback,
      // so the listener can read which request finished.
      store.setLoadState(type);
      store.setReady(flag);
      store.setChannelId(position);
      // A null reply counts as failure: the store is marked active and the listener's failure
      // callback runs.
      if(jsonResponse == null) {
         parentCode = "";
         store.setActive(true);
         listener.onRequestFailed(store);
         return null;
      }

      try {
         // A non-numeric timestamp value is logged and ignored, and processing goes on.
         if(jsonResponse.has(stringTable[39])) {
            setTimestamp(jsonResponse.getInt(stringTable[39]));
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // Replies carrying the error key (stringTable[35]) skip all parsing and go straight to error
      // reporting below.
      if(!jsonResponse.has(stringTable[35])) {
         // each case stops after its own handler unless the guard flag is set
         switch(RequestTypeCodes.codeByRequest[type.ordinal()]) {
         case 1:
            parseAccount(jsonResponse);
            if(guard == 0) break;
         case 2:
            parseConfig(jsonResponse);
            if(guard == 0) break;
         // The type mapped to code 3 needs no parsing; it only drops the session cookie store, so
         // isConnected turns false.
         case 3:
            cookieStore = null;
            if(guard == 0) break;
         case 4:
         case 5:
         case 6:
            this.store.loadChannelGroups(jsonResponse);
            if(guard == 0) break;
         case 7:
         case 8:
         case 9:
         case 10:
            this.store.parseTitle(jsonResponse);
            if(guard == 0) break;
         case 11:
         case 12:
         case 13:
            this.store.loadPrograms(jsonResponse);
            if(guard == 0) break;
         case 14:
            this.store.loadFavoriteIds(jsonResponse);
            if(guard == 0) break;
         case 15:
            this.store.loadCategories(jsonResponse);
            if(guard == 0) break;
         case 16:
            this.store.loadVideos(jsonResponse);
            if(guard == 0) break;
         case 17:
            this.store.loadRecentVideos(jsonResponse);
            if(guard == 0) break;
         case 18:
            this.store.parseDescription(jsonResponse);
            if(guard == 0) break;
         case 19:
            this.store.syncTvFavorites(jsonResponse);
            if(guard == 0) break;
         case 20:
            this.store.loadChannelsFromJson(jsonResponse);
            if(guard == 0) break;
         // Codes 21 and 25 do nothing, and codes outside 1 to 31 match no case.
         case 21:
            if(guard == 0) break;
         case 22:
            settings.getSettings().readQualities(jsonResponse);
            if(guard == 0) break;
         case 23:
         case 24:
            this.store.syncVodFavorites(jsonResponse);
            if(guard == 0) break;
         case 25:
            if(guard == 0) break;
         case 26:
         case 27:
            this.store.loadGroupsWithHeader(jsonResponse);
            if(guard == 0) break;
         case 28:
            this.store.parseSummary(jsonResponse);
            if(guard == 0) break;
         case 29:
            this.store.loadQueryState(jsonResponse, false);
            if(guard == 0) break;
         case 30:
            this.store.loadQueryState(jsonResponse, true);
            if(guard == 0) break;
         case 31:
            this.store.loadAdditionalData(jsonResponse);
            break;
         default:
            break;
         }
      }

      // parentCode is cleared on every reply, including the one for setParentCode's own request.
      parentCode = "";
      // active is true exactly when the reply carries an error object; code and message are reset
      // first so old values do not leak into this reply.
      store.setActive(jsonResponse.has(stringTable[35]));
      store.setErrorCode("");
      store.setErrorMessage("");
      if(jsonResponse.has(stringTable[35])) {
         JSONObject object = jsonResponse.getJSONObject(stringTable[35]);
         if(object != null && object.has(stringTable[37])) {
            store.setErrorCode(object.getString(stringTable[37]));
         }

         if(object.has(stringTable[36])) {
            store.setErrorMessage(object.getString(stringTable[36]));
         }

         // When the task's flag is set, the server's message is overwritten with the fixed text in
         // stringTable[38].
         if(flag) {
            store.setErrorMessage(stringTable[38]);
         }

         listener.onRequestFailed(store);
      } else {
         if(jsonResponse.has(stringTable[40])) {
            ;
         }

         listener.onRequestCompleted(store);
      }

      // The method returns null on every path; results reach callers only through the store and
      // the listener.
      return null;
   }

   protected void setTimestamp(long value) {
      timestamp = value;
   }

   public long getTimestamp() {
      return timestamp;
   }

   public String updateRadioListName() {
      // A timeshift of 0 gives an empty string; any other value goes through
      // AppSettings2.formatHoursMinutes.
      return timeshift == 0?"":AppSettings2.formatHoursMinutes(timeshift);
   }

   protected void setTimeshift(int value) {
      timeshift = value;
   }

   public int getTimeshift() {
      return timeshift;
   }

   public String getProvider() {
      String provider = "";
      // This reads the settings through getInstance(), which is the same object as this when the
      // class is used as a singleton. If the settings are missing or no quality is selected, the
      // parameter is an empty string.
      if(getInstance().getSettings() != null && getInstance().getSettings().getSettings() != null && getInstance().getSettings().getSettings().isQualitySelected(getContext())) {
         provider = String.format(stringTable[4], new Object[]{AppSettings2.getQualityTv(getContext())});
      }

      return provider;
   }

   private String buildAuthParams() {
      // Most templates take this output as their third argument, so a new server host or token
      // affects every later request.
      return String.format(stringTable[25], new Object[]{serverHost, token});
   }

   private String buildStreamFilter() {
      StreamType type = AppSettings2.getStreamType(context);
      String filter = "";
      // TS and UDP add no filter. Any other stream type sends stringTable[5] through the same
      // stringTable[4] template that getProvider uses.
      if(type == StreamType.TS) {
         filter = "";
      } else if(type == StreamType.UDP) {
         filter = "";
      } else {
         filter = String.format(stringTable[4], new Object[]{stringTable[5]});
      }

      return filter;
   }

   private String buildProtocolFilter() {
      StreamType type = AppSettings2.getStreamType(context);
      String filter = "";
      // TS adds no protocol parameter. UDP sends stringTable[47], and every other type sends
      // stringTable[5], wrapped in stringTable[46].
      if(type == StreamType.TS) {
         filter = "";
      } else {
         String protocol = stringTable[5];
         if(type == StreamType.UDP) {
            protocol = stringTable[47];
         }

         filter = String.format(stringTable[46], new Object[]{protocol});
      }

      return filter;
   }

   // XORs each char with a key repeating every five positions
   private static String decryptString(char[] buffer) {
      // The buffer is rewritten in place. The key depends only on i % 5; index 7, for example,
      // gives 7 % 5 = 2 and the key 0x32.
      int count = buffer.length;

      for(int i = 0; count > i; ++i) {
         char c = buffer[i];
         int key;
         switch(i % 5) {
         case 0:
            key = '\u0061';
            break;
         case 1:
            key = '\u0035';
            break;
         case 2:
            key = '\u0032';
            break;
         case 3:
            key = '\u0069';
            break;
         default:
            key = '\u0044';
         }

         buffer[i] = (char)(c ^ key);
      }

      // Interning makes equal decoded strings share one instance.
      return (new String(buffer)).intern();
   }

   private String getAppKey() {
      return appKey;
   }

   private static char[] toCharArray(String pseudo) {
      // An array shorter than two chars has its first char XORed with 0x44 first, so a one-char
      // entry goes through two XORs: this one and decryptString's position-0 key.
      char[] c = pseudo.toCharArray();
      if(c.length < 2) {
         c[0] ^= 0x44;
      }

      return c;
   }

   public String getServerHost() {
      return serverHost;
   }

   public String getToken() {
      return token;
   }

   public void setToken(String token) {
      // The token is stored as given; the next request picks it up through buildAuthParams.
      this.token = token;
   }

   public void setServerHost(String serverHost) {
      // Changing the host affects only later requests, because buildAuthParams reads this field
      // each time it runs.
      this.serverHost = serverHost;
   }

   public void changeParentCode(String oldCode, String newCode) {
      // An empty new code sends nothing; the old code is sent along for the server to check.
      if(!newCode.equals("")) {
         String request = String.format(stringTable[44], new Object[]{this.getServerUrl(), appKey, newCode, oldCode, this.buildAuthParams()});
         PostRequestTask task = new PostRequestTask(this, RequestType.SETTINGS_SET_PARENT_CODE, request);
         task.setCookieStoreAndExecute(this.cookieStore);
      }

   }

   public void setTimezone(String timezone) {
      // The local setting is updated before the request is sent, and handleResponse does not put
      // the old value back if the server reports an error.
      this.settings.getSettings().setTimezoneMinutes(timezone);
      String request = String.format(stringTable[15], new Object[]{this.getServerUrl(), appKey, timezone, this.buildAuthParams()});
      PostRequestTask task = new PostRequestTask(this, RequestType.SETTINGS_SET_TIMEZONE, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void setLanguage(String language) {
      // A null language does nothing. The value is lowercased only in local settings; the server
      // gets it with its original case.
      if(language != null) {
         if(this.settings != null && this.settings.getSettings() != null) {
            this.settings.getSettings().setLanguage(language.toLowerCase());
         }

         String request = String.format(stringTable[52], new Object[]{this.getServerUrl(), appKey, language, this.buildAuthParams()});
         PostRequestTask task = new PostRequestTask(this, RequestType.SETTINGS_SET_INTERFACE_LANGUAGE, request);
         task.setCookieStoreAndExecute(this.cookieStore);
      }

   }

   public void setTimeshiftSetting(String value) {
      // As with setTimezone, the local timeshift changes first. Later channel, EPG and URL
      // requests send it before the server has confirmed it.
      this.settings.getSettings().setTimeshift(value);
      String request = String.format(stringTable[29], new Object[]{this.getServerUrl(), appKey, value, this.buildAuthParams()});
      PostRequestTask task = new PostRequestTask(this, RequestType.SETTINGS_SET_TIMESHIFT, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void selectServer(String value) {
      // The local server id is stored before the request is sent, and a failed reply leaves it in
      // place.
      this.settings.getSettings().setServerId(value);
      String request = String.format(stringTable[31], new Object[]{this.getServerUrl(), appKey, value, this.buildAuthParams()});
      PostRequestTask task = new PostRequestTask(this, RequestType.SETTINGS_SET_STREAM_SERVER, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   private void parseAccount(JSONObject result) {
      try {
         // The token is replaced only if the reply carries the key; otherwise the old token stays.
         // The settings are then parsed from the same object either way.
         if(result.has(stringTable[0])) {
            token = result.getString(stringTable[0]);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      this.settings.parseJson(result);
   }

   private void parseConfig(JSONObject result) {
      this.settings.parseJson(result);
   }

   public ChannelGroup getSettings() {
      return settings;
   }

   public String getPacketInfo() {
      int guard = Channel.guardCounter;
      StringBuilder builder = new StringBuilder();
      // Adds two formatted lines per packet: the title label and the validity. When guard is
      // non-zero only the first packet is written. This needs the context from initialize.
      Iterator<ProfileEntry> iterator = this.settings.getPackets().iterator();

      while(iterator.hasNext()) {
         ProfileEntry packet = iterator.next();
         builder.append(String.format(stringTable[34], new Object[]{context.getResources().getString(R.string.title), packet.getLabel()}));
         builder.append(String.format(stringTable[33], new Object[]{context.getResources().getString(R.string.packet_valid), packet.getValidUntil()}));
         if(guard != 0) {
            break;
         }
      }

      return builder.toString();
   }

   public void requestQualityTv() {
      String request = String.format(stringTable[32], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams()});
      PostRequestTask task = new PostRequestTask(this, RequestType.GET_QUALITY_TV, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public int getQuality() {
      try {
         // Returns -1 when the stored quality value is not a whole number.
         return Integer.parseInt(AppSettings2.getQualityTv(context));
      } catch (NumberFormatException e) {
         return -1;
      }
   }

   public Context getContext() {
      return context;
   }

   public String getStreamUrl() {
      return streamUrl;
   }

   protected void setStreamUrl(String value) {
      streamUrl = value;
   }

   private void setInitialized(boolean initialized) {
      this.initialized = initialized;
   }

   @Override
   public void setUserName(String userName) {
      this.userName = userName;
   }

   public void setParentCode(String value, String rawValue) {
      if(!value.equals("")) {
         // value fills two slots and rawValue a third. parentCode is stored before any reply
         // arrives, and handleResponse clears it again on the next reply of any kind.
         String request = String.format(stringTable[26], new Object[]{this.getServerUrl(), this.getAppKey(), rawValue, value, value, this.buildAuthParams()});
         PostRequestTask task = new PostRequestTask(this, RequestType.SETTINGS_SET_PARENT_CODE, request);
         task.setCookieStoreAndExecute(this.cookieStore);
         this.parentCode = value;
      }

   }

   private void setLoggedIn(boolean value) {
      loggedIn = value;
   }

   public void refreshChannelList(boolean silent) {
      // The silent flag is passed straight through as fetch, so silent=true makes a network
      // request and false reports the cached store.
      this.updateChannelList(silent);
   }

   public String getServerUrl() {
      return AppSettings2.getServerUrl();
   }

   public void logout() {
      // Sends the logout request with the current cookies. The token and cookie store stay as they
      // are here; only a reply whose type code is 3 clears the store.
      String request = String.format(stringTable[43], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams()});
      PostRequestTask task = new PostRequestTask(this, RequestType.LOGOUT, request);
      task.setCookieStoreAndExecute(this.cookieStore);
   }

   public void updateRadioList(boolean fetch) {
      // Works like updateChannelList: fetch=true sends RADIO_LIST and, when guard is zero, waits
      // for handleResponse. Otherwise the cached store is reported at once with load state
      // UPDATE_RADIO_LIST.
      if(fetch) {
         String request = String.format(stringTable[3], new Object[]{this.getServerUrl(), appKey, this.buildAuthParams()});
         PostRequestTask task = new PostRequestTask(this, RequestType.RADIO_LIST, request);
         task.setCookieStoreAndExecute(this.cookieStore);
         if(Channel.guardCounter == 0) {
            return;
         }
      }

      this.store.setLoadState(RequestType.UPDATE_RADIO_LIST);
      this.listener.onRequestCompleted(this.store);
   }
}
