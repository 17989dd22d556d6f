/*
 * Shows short messages in one TextView shared by all instances and fades them out after a delay.
 * showTextFor and its variants set the text, cancel any pending hide message and post a new one to
 * an OsdHandler. When that message arrives, the handler calls dismiss, which fades the view out.
 * The view and context are static and are overwritten by each constructor call, so the latest
 * overlay decides which view every instance updates. A constructor must therefore run before any
 * method here touches the view.
 */
package de.almenex.NasheTVBox.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import de.almenex.NasheTVBox.AppSettings2;
import de.almenex.NasheTVBox.BaseActivity;
import de.almenex.NasheTVBox.R;

public class OsdOverlay {

    /**
     * Must match the code OsdHandler reacts to, or no hide would ever take effect.
     */
    private static final int MSG_HIDE = 4;

    private static final int VALUE_ONE = 1;
    private static final int VALUE_TWO = 2;


    private static final int VALUE_THREE = 3;

    /**
     * The default display time used by showText and showAspectMode.
     */
    private static final int DISPLAY_DURATION_MS = 500;

    private static final int FOUR_SECONDS_MS = 4000;

    private static final int ONE_HOUR_MS = 60 * 60000;
    /**
     * Raised by one for each constructor call made while BaseActivity.receiverActive is true. The
     * other utilities here change their behaviour once it is non-zero.
     */
    public static int toggleCount = 0;
    private static TextView messageView;
    private static Context context;
    private static final String[] labels = {
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars(""))};

    private int position;
    private Activity activity;

    /**
     * The fade plays only if the view is currently visible. The view ends up INVISIBLE in either
     * case, so calling this on a hidden view just sets INVISIBLE again.
     */
    private static void hideMessage() {
        if (messageView.getVisibility() == View.VISIBLE) {
            final Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            messageView.startAnimation(animation);
        }
        messageView.setVisibility(View.INVISIBLE);
    }

    static void dismiss() {
        hideMessage();
    }

    /**
     * Each instance has its own handler, but the hides it runs act on the shared static view.
     */
    private Handler handler = new OsdHandler(this, null);

    /**
     * Replaces the static view and context for every instance, not just this one.
     */
    public OsdOverlay(final TextView view, final Context ctx, Activity activity) {
        position = 0;
        messageView = view;
        context = ctx;
        this.activity = activity;

        if (BaseActivity.receiverActive) toggleCount++;
    }

    private static String decrypt(final char[] chars) {
        int i = 0;
        for (int length = chars.length; length > i; i++) {
            final char c = chars[i];
            int xor;
            switch (i % 5) {
                case 0:
                    xor = 77;
                    break;
                case 1:
                    xor = 11;
                    break;
                case 2:
                    xor = 29;
                    break;
                case 3:
                    xor = 33;
                    break;
                default:
                    xor = 57;
            }
            chars[i] = (char) (c ^ xor);
        }
        return new String(chars).intern();
    }

    private static char[] toXorChars(final String string) {
        final char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 57;
        }
        return chars;
    }

    /**
     * Posts a hide with no delay and cancels nothing, so any earlier pending hide still fires as
     * well.
     */
    public void showHide() {
        hideAfter(0);
    }

    /**
     * With toggleCount at zero, each known mode shows its single label for DISPLAY_DURATION_MS and
     * returns. For example, mode 5 shows labels[3], and mode 9 shows the 1.33 string. Codes
     * outside 0 to 9 show nothing.
     */
    public void showAspectMode(final int mode) {
        final int count = toggleCount;
        // with a non-zero toggleCount each case falls through to the ones below it
        switch (mode) {
            case 0:
                showTextFor(AppSettings2.getStringSafe(context, R.string.surface_best_fit), DISPLAY_DURATION_MS);
                if (count == 0) return;
            case 1:
                showTextFor(AppSettings2.getStringSafe(context, R.string.surface_fit_horizontal), DISPLAY_DURATION_MS);
                if (count == 0) return;
            case 2:
                showTextFor(AppSettings2.getStringSafe(context, R.string.surface_fit_vertical), DISPLAY_DURATION_MS);
                if (count == 0) return;
            case 3:
                showTextFor(AppSettings2.getStringSafe(context, R.string.surface_fill), DISPLAY_DURATION_MS);
                if (count == 0) return;
            case 4:
                showTextFor(labels[1], DISPLAY_DURATION_MS);
                if (count == 0) return;
            case 6:
                showTextFor(labels[2], DISPLAY_DURATION_MS);
                if (count == 0) return;
            case 7:
                showTextFor(labels[0], DISPLAY_DURATION_MS);
                if (count == 0) return;
            case 5:
                showTextFor(labels[3], DISPLAY_DURATION_MS);
                if (count == 0) return;
            case 8:
                showTextFor(AppSettings2.getStringSafe(context, R.string.surface_original), DISPLAY_DURATION_MS);
                if (count == 0) return;
            case 9:
                showTextFor(AppSettings2.getStringSafe(context, R.string.surface_133), DISPLAY_DURATION_MS);
                break;
            default:
                // do nothing
                break;
        }
    }

    // shows or hides the message line (PrefToggleListener hides it)
    public void setVisible(final boolean visible) {
        if (visible) {
            messageView.setVisibility(View.VISIBLE);
        } else {
            // Removing the pending hide first keeps a delayed hide from firing later on a view
            // hidden here.
            handler.removeMessages(MSG_HIDE);
            hideMessage();
        }
    }

    // shows the channel and its programme for a while
    public void showProgram(final long channelId, final long programId, final String channelTitle, final String programTitle) {
        // Without a programme title, only the channel title is shown; otherwise the two go on
        // separate lines for four seconds.
        String text = channelTitle;
        if (programTitle != null && programTitle.length() > 0) {
            text = channelTitle + "\n" + programTitle;
        }
        showTextFor(text, FOUR_SECONDS_MS);
    }

    public void showText(final String message) {
        showTextFor(message, DISPLAY_DURATION_MS);
    }

    /**
     * Each call replaces the text and restarts the timer. For example, text shown at 0 ms for 500
     * ms, followed by other text at 300 ms for 4000 ms, stays until 4300 ms instead of vanishing
     * at 500 ms.
     */
    public void showTextFor(final String message, final int ms) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        handler.removeMessages(MSG_HIDE);
        handler.sendEmptyMessageDelayed(MSG_HIDE, ms);
    }

    /**
     * Unlike showTextFor, this leaves earlier hides queued, so the earliest due hide wins.
     */
    public void hideAfter(final int ms) {
        handler.sendEmptyMessageDelayed(MSG_HIDE, ms);
    }

    /**
     * Cancels the pending hide without posting a new one, so the text stays until
     * setVisible(false), hideAfter or a timed call.
     */
    public void showTextPersistent(final String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        handler.removeMessages(MSG_HIDE);
    }


}
