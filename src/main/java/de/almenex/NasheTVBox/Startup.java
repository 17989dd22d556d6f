/*
 * Broadcast receiver that, when an incoming intent's action equals the first entry of
 * encodedStrings and AppUtils.isCheckEnabled returns true, starts AutostartService with a boolean
 * extra set to true under the second entry as key. Both keys are built once at class load by
 * stringToChars followed by xorDecode.
 */
package de.almenex.NasheTVBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Startup extends BroadcastReceiver {
    private static final String encodedStrings[] = {
            xorDecode(stringToChars("")),
            xorDecode(stringToChars(""))
    };

    /**
     * Works in place on the passed array, XORing each char with one of five keys chosen by its
     * index modulo 5, then interns the result so equal keys share one String instance.
     */
    private static String xorDecode(char data[]) {
        for (int i = 0, len = data.length; i < len; i++) {
            int temp = -1;

            switch (i % 5) {
                case 0:
                    temp = 0x35;
                    break;
                case 1:
                    temp = 0x6D;
                    break;
                case 2:
                    temp = 0x6C;
                    break;
                case 3:
                    temp = 0x33;
                    break;
                default:
                    temp = 0x10;
            }
            data[i] ^= temp;
        }
        return new String(data).intern();
    }

    private static char[] stringToChars(String input) {
        char retval[] = input.toCharArray();
        // For inputs shorter than two chars, index 0 is XORed with 0x10 here before xorDecode
        // applies its index-0 key on top.
        if (retval.length < 2) {
            retval[0] ^= 0x10;
        }
        return retval;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is the receiver of equals, so an intent with a null action simply fails the
        // check.
        if (encodedStrings[0].equals(intent.getAction())) {
            if (AppUtils.isCheckEnabled(context)) {
                Intent serviceIntent = new Intent(context, AutostartService.class);
                serviceIntent.putExtra(encodedStrings[1], true);
                context.startService(serviceIntent);
            }
        }
    }
}
