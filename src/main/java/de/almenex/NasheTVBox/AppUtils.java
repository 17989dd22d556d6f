/*
 * Reads and writes the same default preferences file as AppSettings2, so the language saved by
 * setAppLocale is the one applyCurrentLocale reads back. The other members only forward to
 * AppSettings2 or NetworkContextWrapper, or truncate a Date to a day.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.almenex.NasheTVBox.utils.NetworkContextWrapper;

import java.util.Calendar;
import java.util.Date;

/**
 * Static helper for the start on boot, the language choice of the login screen and the search dialogs; what it shares
 * with AppSettings2 it hands on to it (or to NetworkContextWrapper, as AppSettings2 does).
 */
public class AppUtils {

    static final String KEY_AUTOSTART = "autostart";

    private AppUtils() {
    }

    // whether the app starts itself after the device has booted
    public static boolean isCheckEnabled(Context context) {
        // Defaults to true, so with no saved value the app starts after boot.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_AUTOSTART, true);
    }

    // saves the language the user picked and applies it
    public static void setAppLocale(Context context, String code) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(AppSettings2.KEY_LANGUAGE, code);
        // The code is committed before applyCurrentLocale runs, because that method reads it back
        // from preferences. With an empty code, the current locale is left as it is.
        editor.commit();
        AppSettings2.applyCurrentLocale(context);
    }

    // local midnight of the day of the date
    public static Date truncateToDay(Date date) {
        // Same steps as AppSettings2.toLocalDayStart, but starting from a Date. The default time
        // zone decides where midnight falls.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkContextWrapper.isNetworkConnected(context);
    }

    public static void showTextToast(Context context, String text, int duration) {
        AppSettings2.showTextToast(context, text, duration);
    }

    public static String trimSpaces(String s) {
        return AppSettings2.trimSpaces(s);
    }

    public static String formatDuration(int seconds) {
        // Widened to long and formatted the same way, so 65 gives "01:05".
        return AppSettings2.formatDuration((long) seconds);
    }
}
