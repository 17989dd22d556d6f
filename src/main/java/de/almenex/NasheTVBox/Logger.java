/*
 * Static logging front over android.util.Log. Each method writes at its matching priority under
 * one shared tag, or does nothing while logging is off. Logging starts disabled and stays off
 * until setEnabled(true) is called. Each method returns the count that Log reports, or 0 when
 * disabled.
 */
package de.almenex.NasheTVBox;

import android.util.Log;

public final class Logger {
    // -- fields

    public static final String TAG = decode(toChars(""));

    /**
     * Checked on every call, so a toggle applies to the next message with no other setup.
     */
    private static boolean enabled = false;

    // -- constructors

    private Logger() {
    }

    // -- methods

    public static int debug(String message) {
        // Callers still build the message string while logging is disabled; only the Log call is
        // skipped.
        return enabled ? Log.d(TAG, message) : 0;
    }

    public static int debugWithCause(String message, Throwable cause) {
        return enabled ? Log.d(TAG, message, cause) : 0;
    }

    public static int info(String message) {
        return enabled ? Log.i(TAG, message) : 0;
    }

    public static int infoWithCause(String message, Throwable cause) {
        return enabled ? Log.i(TAG, message, cause) : 0;
    }

    public static int warn(String message) {
        return enabled ? Log.w(TAG, message) : 0;
    }

    public static int warnWithCause(String message, Throwable cause) {
        return enabled ? Log.w(TAG, message, cause) : 0;
    }

    public static int verbose(String message) {
        return enabled ? Log.v(TAG, message) : 0;
    }

    public static int verboseWithCause(String message, Throwable cause) {
        return enabled ? Log.v(TAG, message, cause) : 0;
    }

    public static int error(String message) {
        return enabled ? Log.e(TAG, message) : 0;
    }

    public static int error(String message, Throwable cause) {
        return enabled ? Log.e(TAG, message, cause) : 0;
    }

    /**
     * Switches every logging method at once, because they all read this one flag.
     */
    public static void setEnabled(boolean loggingEnabled) {
        enabled = loggingEnabled;
    }

    // -- helpers

    // XOR-decodes an obfuscated string with a repeating five-value key
    private static String decode(char[] s) {
        final int size = s.length;

        // Works in place on the given array. For example, index 8 gives 8 % 5 = 3, which selects
        // key 0x33, and XOR-ing twice with the same key restores the char.
        for (int si = 0; size > si; si++) {
            int mv = 0;

            switch (si % 5) {
                case 0:
                    mv = 0x2F;
                    break;
                case 1:
                    mv = 0x6F;
                    break;
                case 2:
                    mv = 0x22;
                    break;
                case 3:
                    mv = 0x33;
                    break;
                default:
                    mv = 0x73;
            }

            int v = s[si];
            v ^= mv;
            s[si] = (char) v;
        }

        // Interned, so the tag is the pooled String instance.
        return new String(s).intern();
    }

    private static char[] toChars(String v) {
        char[] chars = v.toCharArray();

        if (chars.length < 2) {
            chars[0] ^= 0x73;
        }

        return chars;
    }
}
