/*
 * A TextView that follows the device's 12/24-hour clock setting and keeps the matching pattern in
 * currentFormat. A SettingsObserver registered on the system settings URI calls back through
 * refreshFormat on each reported change. The observer is unregistered when the view is detached
 * and registered again on the next attach, which the detached flag tracks. Each attach builds a
 * fresh Handler and ClockTickRunnable and runs the runnable at once; the runnable reaches back
 * into the view through the static accessors for the handler, the runnable and the detached flag.
 */
package de.almenex.NasheTVBox.utils;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

public class ClockView extends TextView {
    /**
     * Both patterns are set once in the static initializer, and updateFormat picks between them.
     */
    private static final String format12Hour;
    private static final String format24Hour;

    private SettingsObserver settingsObserver;

    private Handler tickHandler;
    private Runnable tickRunnable;
    Calendar calendar;
    String currentFormat;
    /**
     * The constructors start this at false and onDetachedFromWindow sets it to true;
     * onAttachedToWindow reads it to decide whether the observer must be registered again.
     */
    private boolean detached;

    static {
        format12Hour = decrypt(toXorChars(""));
        format24Hour = decrypt(toXorChars(""));
    }

    // accessors used by ClockTickRunnable and SettingsObserver
    static Handler getTickHandler(final ClockView view) {
        return view.tickHandler;
    }

    /**
     * Lets SettingsObserver run the private updateFormat after a settings change.
     */
    static void refreshFormat(final ClockView view) {
        view.updateFormat();
    }

    static boolean isDetached(final ClockView view) {
        return view.detached;
    }

    static Runnable getTickRunnable(final ClockView view) {
        return view.tickRunnable;
    }

    /**
     * With the 24-hour setting on and toggleCount at zero, the 24-hour pattern stands. In every
     * other case execution reaches the last line, so the 12-hour pattern is the result.
     */
    private void updateFormat() {
        if (this.is24Hour()) {
            this.currentFormat = format24Hour;
            if (OsdOverlay.toggleCount == 0) {
                return;
            }
        }

        this.currentFormat = format12Hour;
    }

    /**
     * The calendar is created only if none is set yet. The observer listens to the system settings
     * URI and its descendants, and the first format is computed before the constructor returns.
     */
    private void init(final Context context) {
        context.getResources();
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }

        this.settingsObserver = new SettingsObserver(this);
        this.getContext().getContentResolver().
                registerContentObserver(Settings.System.CONTENT_URI, true, this.settingsObserver);

        this.updateFormat();
    }

    private boolean is24Hour() {
        return DateFormat.is24HourFormat(this.getContext());
    }

    /**
     * Both constructors clear detached and run init, so a new view already listens for settings
     * changes.
     */
    public ClockView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.detached = false;
        this.init(context);
    }

    /**
     * Each char is XORed in place with a key chosen by its index modulo 5; for example, index 7
     * takes the key of case 2. The array passed in is modified, and the result is interned.
     */
    private static String decrypt(final char[] chars) {
        int i = 0;
        for (int length = chars.length; length > i; i++) {
            final char c = chars[i];
            int xor;
            switch (i % 5) {
                case 0:
                    xor = 50;
                    break;
                case 1:
                    xor = 1;
                    break;
                case 2:
                    xor = 101;
                    break;
                case 3:
                    xor = 116;
                    break;
                default:
                    xor = 18;
            }
            chars[i] = (char) (c ^ xor);
        }
        return new String(chars).intern();
    }

    /**
     * A string of exactly one char has that char XORed with the case-4 key before decrypt runs.
     */
    private static char[] toXorChars(final String string) {
        final char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 18;
        }
        return chars;
    }

    @Override
    protected void onAttachedToWindow() {
        if (this.detached) {
            // attached again: the observer that detaching let go of listens again
            this.getContext().getContentResolver().
                    registerContentObserver(Settings.System.CONTENT_URI, true, this.settingsObserver);
            this.updateFormat();
        }
        this.detached = false;
        super.onAttachedToWindow();
        // Every attach replaces the handler and runnable from any earlier attach. The runnable's
        // first run happens right here, on the calling thread.
        this.tickHandler = new Handler();
        this.tickRunnable = new ClockTickRunnable(this);
        this.tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Setting detached after unregistering is what makes the next attach register the observer
        // again.
        super.onDetachedFromWindow();
        this.getContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
        this.detached = true;
    }

    public ClockView(final Context context) {
        super(context);
        this.detached = false;
        this.init(context);
    }
}
