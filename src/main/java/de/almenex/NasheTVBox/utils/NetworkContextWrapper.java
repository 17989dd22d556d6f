/*
 * A context wrapper with a static connectivity check. isNetworkConnected gets a
 * ConnectivityManager from the system service named by serviceName and asks it for the active
 * network. It returns true only when such a network exists and is connected or connecting, and
 * false when there is none.
 */
package de.almenex.NasheTVBox.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkContextWrapper extends ContextWrapper {
    /**
     * Decoded once at class load and passed to getSystemService in isNetworkConnected.
     */
    private static final String serviceName = decrypt("");


    public NetworkContextWrapper(Context base) {
        super(base);
    }

    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager connectManager =
                (ConnectivityManager) context.getSystemService(serviceName);
        final NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
        return (activeNetInfo != null) && activeNetInfo.isConnectedOrConnecting();
    }

    /**
     * Unlike the decoders in the other utilities, this one takes the string and converts it
     * itself. Each char is XORed with a key picked by its index modulo 5; for example, index 6
     * takes the case-1 key.
     */
    private static String decrypt(final String hex) {
        final char[] chars = toXorChars(hex);
        int i = 0;
        for (int length = chars.length; length > i; i++) {
            final char c = chars[i];
            int xor;
            switch (i % 5) {
                case 0:
                    xor = 121;
                    break;
                case 1:
                    xor = 105;
                    break;
                case 2:
                    xor = 89;
                    break;
                case 3:
                    xor = 32;
                    break;
                default:
                    xor = 22;
            }
            chars[i] = (char) (c ^ xor);
        }
        return new String(chars).intern();
    }

    /**
     * A one-char string has its char XORed with the case-4 key before decoding.
     */
    private static char[] toXorChars(final String string) {
        final char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 22;
        }
        return chars;
    }
}
