/*
 * A broadcast receiver that finishes the activity it was built with when an intent with the
 * receiver's close action arrives. The action name is a static string built once, at class load,
 * by toCharArray and then decodeString.
 */
package de.almenex.NasheTVBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActivityCloseReceiver extends BroadcastReceiver {
    /**
     * Built once when the class loads, from the literal through toCharArray and decodeString.
     * onReceive compares every incoming action with it using equals.
     */
    private static final String closeAction = decodeString(toCharArray(""));
    /**
     * The activity that onReceive finishes. The receiver holds it for as long as the receiver
     * itself is registered.
     */
    final BaseActivity activity;

    public ActivityCloseReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    // Decodes a string constant by XOR with a repeating five-value key
    private static String decodeString(char[] chars) {
        int length = chars.length;

        // Each character is XORed in place with the key picked by its position mod 5, so position
        // 7 uses the same key as position 2. The array that is passed in is itself changed.
        for(int index = 0; length > index; ++index) {
            char characterAtIndex = chars[index];
            char xorValue;
            switch(index % 5) {
                case 0:
                    xorValue = 100;
                    break;
                case 1:
                    xorValue = 56;
                    break;
                case 2:
                    xorValue = 108;
                    break;
                case 3:
                    xorValue = 91;
                    break;
                default:
                    xorValue = 123;
            }

            chars[index] = (char)(characterAtIndex ^ xorValue);
        }

        // intern() returns the pooled instance, so equal decoded texts share one String object.
        return(new String(chars)).intern();
    }

    private static char[] toCharArray(String value) {
        char[] chars = value.toCharArray();
        if(chars.length < 2) {
            chars[0] ^= 0x7b;
        }

        return chars;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() is called on the received intent and equals is called on its result, so the
        // intent must carry an action.
        if(intent.getAction().equals(closeAction)) {
            this.activity.finish();
        }

    }
}
