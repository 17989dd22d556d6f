/*
 * Gives every subclass a shared close signal. An activity can broadcast an intent whose action is
 * closeAction, and it can listen for that action with its own ActivityCloseReceiver, registered
 * against closeFilter. startReceiver and stopReceiver have to be called in pairs, because Android
 * throws IllegalArgumentException when a receiver that is not registered gets unregistered.
 */
package de.almenex.NasheTVBox;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class BaseActivity extends Activity {
    public static boolean receiverActive = false;
    public static boolean guardToggle;
    private ActivityCloseReceiver receiver = new ActivityCloseReceiver(this);
    public static final String closeAction = decodeString(toCharArray(""));
    /**
     * Static fields are initialized in textual order, so closeAction must be declared above this
     * line: createCloseFilter reads it.
     */
    public static final IntentFilter closeFilter = createCloseFilter();

    // Decodes a string constant by XOR with a repeating five-value key
    private static String decodeString(char[] chars) {
        int length = chars.length;

        // The key cycles with index % 5, so index 7 takes the case-2 value, the same as index 2.
        for(int index = 0; length > index; ++index) {
            char characterAtIndex = chars[index];
            char xorValue;
            switch(index % 5) {
                case 0:
                    xorValue = 85;
                    break;
                case 1:
                    xorValue = 69;
                    break;
                case 2:
                    xorValue = 72;
                    break;
                case 3:
                    xorValue = 69;
                    break;
                default:
                    xorValue = 94;
            }

            chars[index] = (char)(characterAtIndex ^ xorValue);
        }

        // Interning makes equal decoded strings share one instance.
        return(new String(chars)).intern();
    }

    private static IntentFilter createCloseFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(closeAction);
        return filter;
    }

    private static char[] toCharArray(String value) {
        char[] chars = value.toCharArray();
        if(chars.length < 2) {
            chars[0] ^= 0x5e;
        }

        return chars;
    }

    protected void sendCloseBroadcast() {
        // The action matches closeFilter, so every receiver registered through startReceiver gets
        // this intent.
        Intent intent = new Intent(closeAction);
        this.sendBroadcast(intent);
    }

    protected void startReceiver() {
        this.registerReceiver(this.receiver, closeFilter);
    }

    protected void stopReceiver() {
        this.unregisterReceiver(this.receiver);
    }
}
