/*
 * Keeps app-wide state in static fields and in the default SharedPreferences file. Every
 * preference access goes through prefs(), which also records the application context; the
 * no-context members (loadServerUrl(), setServerUrl) can reach the preferences only after some
 * context-taking member has run once. The server URL is kept both in memory and in preferences.
 * The device id, version name, app name and ready flag live only in memory. The public label
 * fields stay null until their load method has filled them from string resources.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.widget.Toast;

import de.almenex.NasheTVBox.service.AppServices;
import de.almenex.NasheTVBox.service.Channel;
import de.almenex.NasheTVBox.service.Program;
import de.almenex.NasheTVBox.service.QualityTV;
import de.almenex.NasheTVBox.utils.NetworkContextWrapper;

import com.google.common.hash.Hashing;
import com.google.common.io.BaseEncoding;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.w3c.dom.Element;

/**
 * Static helper: the app's own preferences, device and session values, formatting of times and the labels of the
 * built-in groups.
 */
public class AppSettings2 {

    // preference keys of this class ("quality_tv" and "stream" are the keys of the settings screen's list preferences)
    static final String KEY_LANGUAGE = "language";
    static final String KEY_TEXT_SIZE = "text_size";
    static final String KEY_QUALITY_TV = "quality_tv";
    static final String KEY_STREAM_TYPE = "stream";
    static final String KEY_SERVER_URL = "server_url";
    static final String KEY_FIRST_RUN = "first_run";
    static final String KEY_UPDATE_CHECK_TIME = "update_check_time";
    static final String KEY_VOD_SEARCH = "vod_search";
    /**
     * Stored as a string by the settings screen and parsed by getHideChannelNumbers, so the stored
     * value must be a number.
     */
    static final String KEY_HIDE_CHANNEL_NUMBERS = "hide_channel_numbers";

    /**
     * Text size used when none is saved. getTextSizeLevel parses this value, so anything stored
     * under KEY_TEXT_SIZE must be an integer string.
     */
    private static final String DEFAULT_TEXT_SIZE = "4";

    /**
     * ARGB colours that getColorFromTable cycles through, ten entries in all.
     */
    private static final int[] GROUP_COLORS = {
            0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFFFB8C00, 0xFF8E24AA,
            0xFF00ACC1, 0xFFC0CA33, 0xFF6D4C41, 0xFFD81B60, 0xFF3949AB
    };

    /**
     * Set by prefs() on every call. While it is null, loadServerUrl() does nothing and
     * setServerUrl keeps the value in memory only.
     */
    private static Context appContext;
    /**
     * In-memory copy of the server URL. loadServerUrl passes the current value as the default, so
     * a missing preference leaves it unchanged.
     */
    private static String serverUrl = "";
    /**
     * Cached user-agent id. Empty means it has not been built yet, so getSessionToken builds it
     * again after clearDeviceId.
     */
    private static String deviceId = "";
    private static String versionName = "";
    private static String appName = "";
    /**
     * A plain static flag, written by setReady and read by isReady, with no synchronisation.
     */
    private static boolean ready;

    public static String allGroupsLabel;
    public static String allCategoriesLabel;
    public static String favoritesLabel;
    public static String vodLabel;
    public static String backToTvLabel;
    public static String vodSearchLabel;
    public static String voiceSearchLabel;
    public static String recentProgramsLabel;
    public static String vodFavoritesLabel;
    public static String radioChannelsLabel;
    public static String newFilmsLabel;
    public static String allFilmsLabel;

    /**
     * Cannot be instantiated; every member is static.
     */
    private AppSettings2() {
    }

    // the default preferences; remembers the application context for the members that are called without one
    private static SharedPreferences prefs(Context context) {
        // Stores the application context, not the context that was passed in, so the static field
        // never keeps an activity alive.
        appContext = context.getApplicationContext();
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // -- string hiding

    // Second layer of the string hiding: its key is not part of this tree, so the text is handed on as it is.
    public static String decryptString(String s) {
        return new String(s.toCharArray()).intern();
    }

    // -- locale and language

    public static String getSavedLanguageCode(Context context) {
        // An empty string means no language was chosen. The callers below then use the device or
        // JVM locale.
        return prefs(context).getString(KEY_LANGUAGE, "");
    }

    public static Locale getSavedLocale(Context context) {
        String code = getSavedLanguageCode(context);
        // For example, code "en" gives new Locale("en"), while an empty code falls back to
        // Locale.getDefault().
        return code.length() == 0 ? Locale.getDefault() : new Locale(code);
    }

    public static String getLocaleCodeFor(Context context, String code) {
        if (code.length() == 0) {
            // With an empty code, returns the language of the resources' current configuration,
            // for example "de" on a device set to German.
            return context.getResources().getConfiguration().locale.getLanguage();
        }
        return code;
    }

    public static String getLanguageFormatted(Context context) {
        return getLocaleCodeFor(context, getSavedLanguageCode(context));
    }

    public static void applyCurrentLocale(Context context) {
        String code = getSavedLanguageCode(context);
        // With no saved language, the configuration is left as the system set it.
        if (code.length() == 0) {
            return;
        }
        Locale locale = new Locale(code);
        // Both the JVM default locale and the resources' configuration are switched, so that date
        // formatting and string lookup use the same language.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // A copy of the current configuration is changed and then handed to updateConfiguration,
        // together with the existing display metrics.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    // -- text size (1..9, Theme_Factor1..9)

    public static String getTextSizeValue(Context context) {
        return prefs(context).getString(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    public static int getTextSizeLevel(Context context) {
        // Throws NumberFormatException if the stored value is not an integer. ChannelsActivity
        // maps the levels 1 to 9 onto its Theme_Factor styles.
        return Integer.parseInt(getTextSizeValue(context));
    }

    public static void saveTextSize(Context context, String size) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString(KEY_TEXT_SIZE, size);
        // commit() writes synchronously on the calling thread. Its boolean result is not checked
        // here, and the other savers in this class do the same.
        editor.commit();
    }

    // -- server and session

    public static void loadServerUrl(Context context) {
        // The current field value is passed as the default, so an absent key keeps whatever is in
        // memory.
        serverUrl = prefs(context).getString(KEY_SERVER_URL, serverUrl);
    }

    public static void loadServerUrl() {
        // Does nothing until prefs() has recorded a context.
        if (appContext != null) {
            loadServerUrl(appContext);
        }
    }

    public static void setServerUrl(String url) {
        // The field is updated in every case. The value is persisted only once a context is known.
        serverUrl = url;
        if (appContext != null) {
            SharedPreferences.Editor editor = prefs(appContext).edit();
            editor.putString(KEY_SERVER_URL, url);
            editor.commit();
        }
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static String getAppName() {
        return appName;
    }

    // the login hands in the network address; nothing in the app reads it
    public static void setNetworkAddress(String address) {
    }

    public static void setReady(boolean value) {
        ready = value;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void clearDeviceId() {
        deviceId = "";
    }

    // builds the id the app sends as its user agent: package, version, Android release and model
    public static String getSessionToken(Context context) {
        // Built lazily on the first call and then cached. The format gives "package/versionName
        // (Linux; Android release; model)".
        if (deviceId.length() == 0) {
            PackageInfo info = getPackageInfo(context);
            // versionName is also what getVersionLabel shows, so that label stays empty until this
            // branch has run.
            versionName = info != null ? info.versionName : "";
            // Locale.US keeps the formatting independent of the user's locale.
            deviceId = String.format(Locale.US, "%s/%s (Linux; Android %s; %s)", context.getPackageName(),
                    versionName, Build.VERSION.RELEASE, Build.MODEL);
        }
        return deviceId;
    }

    public static String getDeviceId() {
        // Empty until getSessionToken has run, and empty again after clearDeviceId.
        return deviceId;
    }

    // the selected TV quality, written by the settings screen's list preference
    public static String getQualityTv(Context context) {
        // An empty string means no quality is selected. isQualityListed then lets every channel
        // through.
        return prefs(context).getString(KEY_QUALITY_TV, "");
    }

    public static void saveQualityTv(Context context, String key) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString(KEY_QUALITY_TV, key);
        editor.commit();
    }

    public static void resetQualityTv(Context context) {
        // Stores the empty string, which isQualityListed treats as no filter.
        saveQualityTv(context, "");
    }

    public static boolean isFirstRun(Context context) {
        // Defaults to true, so a fresh install counts as a first run until markFirstRunDone is
        // called.
        return prefs(context).getBoolean(KEY_FIRST_RUN, true);
    }

    public static void markFirstRunDone(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putBoolean(KEY_FIRST_RUN, false);
        editor.commit();
    }

    public static long getUpdateCheckTime(Context context) {
        // Returns 0 when no check time was ever saved.
        return prefs(context).getLong(KEY_UPDATE_CHECK_TIME, 0L);
    }

    public static void saveUpdateCheckTime(long time, Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putLong(KEY_UPDATE_CHECK_TIME, time);
        editor.commit();
    }

    public static void saveVodSearch(Context context, String filter) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString(KEY_VOD_SEARCH, filter);
        editor.commit();
    }

    public static int getHideChannelNumbers(Context context) {
        // Throws NumberFormatException when the stored string is not numeric. The default "0"
        // parses to 0.
        return Integer.parseInt(prefs(context).getString(KEY_HIDE_CHANNEL_NUMBERS, "0"));
    }

    public static StreamType getStreamType(Context context) {
        String type = prefs(context).getString(KEY_STREAM_TYPE, "");
        // Matches the stored value against the enum constant names, ignoring case. Returns null
        // when nothing is saved or no name matches; useExoPlayer treats null as neither TS nor
        // UDP.
        for (StreamType t : StreamType.values()) {
            if (t.name().equalsIgnoreCase(type)) {
                return t;
            }
        }
        return null;
    }

    public static boolean isQualityInList(ArrayList<QualityTV> qualities, Context context) {
        return isQualityListed(qualities, getQualityTv(context));
    }

    public static boolean isQualityInList(ArrayList<QualityTV> qualities, int quality) {
        // A negative quality means none is selected and maps to the empty string; for example, 3
        // becomes "3" and -1 becomes "".
        return isQualityListed(qualities, quality < 0 ? "" : String.valueOf(quality));
    }

    // a channel is shown when no quality is selected, when it names none, or when it names the selected one
    private static boolean isQualityListed(ArrayList<QualityTV> qualities, String quality) {
        if (quality.length() == 0 || qualities == null || qualities.isEmpty()) {
            return true;
        }
        // Otherwise the selected id must equal one of the listed QualityTV ids exactly, with case
        // significant.
        for (QualityTV q : qualities) {
            if (quality.equals(q.getId())) {
                return true;
            }
        }
        return false;
    }

    // -- device

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean hasLeanbackFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static boolean isSearchEnabled(Context context) {
        return SpeechRecognizer.isRecognitionAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkContextWrapper.isNetworkConnected(context);
    }

    // the hardware address of the wired, else the wireless, else the first interface that has one
    public static String getMacAddress(boolean withSeparators) {
        byte[] mac = null;
        try {
            for (String name : new String[]{"eth0", "wlan0"}) {
                NetworkInterface ni = NetworkInterface.getByName(name);
                // The mac == null check keeps the first address found, so eth0 wins over wlan0.
                if (mac == null && ni != null) {
                    mac = ni.getHardwareAddress();
                }
            }
            // The fallback scan takes the first interface that reports a 6-byte hardware address.
            // Interfaces that report none, or a different length, are skipped.
            if (mac == null && NetworkInterface.getNetworkInterfaces() != null) {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] address = ni.getHardwareAddress();
                    if (mac == null && address != null && address.length == 6) {
                        mac = address;
                    }
                }
            }
        } catch (SocketException e) {
            // On a SocketException, whatever address was already found is kept.
            e.printStackTrace();
        }
        if (mac == null) {
            return "";
        }
        // Guava's base16 encodes in upper-case hex. With separators, a ':' goes after every two
        // hex digits, so 6 bytes become "AA:BB:CC:DD:EE:FF"-style text. Without separators they
        // become 12 digits.
        return (withSeparators ? BaseEncoding.base16().withSeparator(":", 2) : BaseEncoding.base16()).encode(mac);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks only for the basic package fields, such as versionName and versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package is not found. Both callers then fall back to an empty
            // name or to 0.
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static CharSequence getVersionLabel(boolean withMac) {
        // versionName is filled only by getSessionToken, so before that call this returns only the
        // empty name, optionally followed by the MAC.
        return withMac ? versionName + " / " + getMacAddress(true) : versionName;
    }

    // -- text and messages

    // empty text comes back as the literal "", which the callers compare with !=
    public static String trimSpaces(String s) {
        String t = s.trim();
        return t.length() == 0 ? "" : t;
    }

    public static void showTextToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static String getStringSafe(Context context, int resId) {
        // A null context, or a resource id that does not exist, gives an empty string instead of
        // an exception.
        if (context == null) {
            return "";
        }
        try {
            return context.getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    // the callers hand in the element of the tag itself
    public static String getXmlText(String tag, Element element) {
        return element.getTextContent();
    }

    // MD5 of the UTF-8 text as lower-case hex (the login hashes user name and password with it)
    public static String hashToHexString(String s) {
        return Hashing.md5().hashString(s, StandardCharsets.UTF_8).toString();
    }

    // -- times and dates

    public static String formatDuration(long seconds) {
        // For example, 3725 s gives h=1, m=2, s=5, so "1:02:05". 125 s gives h=0, so the short
        // form "02:05" without an hours field.
        long h = seconds / 3600;
        long m = (seconds / 60) % 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    // the time shift (seconds) as hours and minutes
    public static String formatHoursMinutes(long seconds) {
        // Formats the seconds as an instant in GMT, which turns them into a time of day. 5400
        // gives "01:30", and whole days wrap around, so 90000 gives "01:00".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(seconds * 1000L));
    }

    // the start of the local day that holds the time, the day that the guide shows
    public static Date toLocalDayStart(long seconds) {
        // Calendar.getInstance uses the default time zone, so the result is local midnight. The
        // seconds are scaled to milliseconds before the time fields are cleared.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static String getWeekdayName(int day, Locale locale) {
        // day is a Calendar day constant, from SUNDAY (1) to SATURDAY (7). Index 0 of the returned
        // array holds no weekday name.
        return DateFormatSymbols.getInstance(locale).getWeekdays()[day];
    }

    public static String getShortWeekdayName(int day, Locale locale) {
        return DateFormatSymbols.getInstance(locale).getShortWeekdays()[day];
    }

    // the time shift of the service, in ms, added to the times of the guide
    public static int getChannelOffsetMs(Channel channel) {
        // Both offset methods ignore their argument. The shift comes from the AppServices
        // singleton in seconds and is scaled to milliseconds, so 3600 gives 3600000.
        return AppServices.getInstance().getTimeshift() * 1000;
    }

    public static int getProgramOffsetMs(Program program) {
        return AppServices.getInstance().getTimeshift() * 1000;
    }

    // whole minutes until the end of the programme (start and end in seconds), counted from its start if not begun
    public static String formatMinutesLeftForChannel(long start, long end, Channel channel) {
        long offset = getChannelOffsetMs(channel);
        // For example, with start 1000, end 4600, offset 0 and now at 2000 s: from is 2000000 ms
        // and left is 2600000 ms. (2600000 + 59999) / 60000 gives 44, so minutes are rounded up.
        // Before the start, from is the start, so the full length is shown. After the end, the
        // result is 0.
        long from = Math.max(System.currentTimeMillis(), start * 1000L + offset);
        long left = end * 1000L + offset - from;
        return String.valueOf(left <= 0 ? 0 : (left + 59999L) / 60000L);
    }

    // a programme of a locked channel is listed once it has begun
    public static boolean hasStarted(long startSeconds) {
        // Also true at exactly the start second.
        return startSeconds * 1000L <= System.currentTimeMillis();
    }

    // -- colours and backgrounds

    public static int getColorFromTable(int index) {
        // Math.abs lets negative indices pick an entry too; for example, 12 and -2 both give
        // GROUP_COLORS[2].
        return GROUP_COLORS[Math.abs(index) % GROUP_COLORS.length];
    }

    public static GradientDrawable createRoundedBackground() {
        // Builds a new drawable on every call, so a caller can change its own drawable without
        // touching anyone else's.
        return new GradientBackground(new int[]{0xFF2A6FB0, 0xFF174A7C}, 8);
    }

    // -- labels of the built-in groups and menu items

    public static void loadFavoritesLabel(Context context) {
        // Both labels are loaded together, so any code that shows allGroupsLabel needs this call
        // first.
        favoritesLabel = context.getString(R.string.favorites);
        allGroupsLabel = context.getString(R.string.all_groups);
    }

    // the login loads these labels too, but nothing in the app shows them
    public static void loadVodLastItemsLabel(Context context) {
    }

    public static void loadLastSearchItemsLabel(Context context) {
    }

    public static void loadEpgEmptyLabel(Context context) {
    }

    public static void loadLastSearchLabel(Context context) {
    }

    public static void loadFavProgramsLabel(Context context) {
    }

    public static void loadVodLabel(Context context) {
        vodLabel = context.getString(R.string.vod);
    }

    public static void loadBackToTvLabel(Context context) {
        backToTvLabel = context.getString(R.string.back_to_tv);
    }

    public static void loadVodSearchLabels(Context context) {
        vodSearchLabel = context.getString(R.string.vod_search);
        voiceSearchLabel = context.getString(R.string.voice_search);
    }

    public static void loadRecentProgramsLabel(Context context) {
        recentProgramsLabel = context.getString(R.string.recent_programs);
    }

    public static void loadNewFilmsLabel(Context context) {
        newFilmsLabel = context.getString(R.string.new_films);
    }

    public static void loadVodFavoritesLabel(Context context) {
        vodFavoritesLabel = context.getString(R.string.vod_favorites);
    }

    public static void loadAllFilmsLabel(Context context) {
        allFilmsLabel = context.getString(R.string.all_films);
    }

    public static void loadRadioChannelsLabel(Context context) {
        radioChannelsLabel = context.getString(R.string.radio_channels);
    }

    public static void loadVodGroupsLabel(Context context) {
        // This method fills allCategoriesLabel.
        allCategoriesLabel = context.getString(R.string.all_categories);
    }
}
