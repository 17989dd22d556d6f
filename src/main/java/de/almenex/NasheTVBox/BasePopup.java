/*
 * Wraps a PopupWindow so that subclasses only need to supply a content view. The constructor
 * creates the window with an outside-touch interceptor and looks up a system service by a key
 * string. setContentLayout or setContentView fills contentView. configure then applies the
 * background, wrap-content size, focus and outside-touch settings before showing. configure calls
 * the onBeforeShow hook first, so subclasses can adjust state or the background there. dismiss
 * closes the window, and on platform levels below 16 it also starts a DelayedDismissRunnable
 * thread.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {
    /**
     * Built once in the static block. Indices 0 and 2 are passed to getSystemService as service
     * names, and index 1 is the message configure throws when no content view is set.
     */
    private static final String[] keys;
    protected View contentView;
    /**
     * When this stays null, configure installs an empty BitmapDrawable, the usual background that
     * lets a PopupWindow react to outside touches.
     */
    protected Drawable background = null;
    protected Context context;
    protected PopupWindow popupWindow;
    protected WindowManager windowManager;

    public BasePopup(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow(context);
        this.popupWindow.setTouchInterceptor(new OutsideTouchListener(this));
        this.windowManager = (WindowManager) context.getSystemService(keys[2]);
    }

    /**
     * Returns the input as a char array that xorDecode then overwrites in place; an input shorter
     * than two characters first has its char at index 0 XORed with 0x57.
     */
    private static char[] prepareKey(String key) {
        char[] s = key.toCharArray();
        if (s.length < 2) {
            s[0] = (char) (s[0] ^ 0x57);
        }
        return s;
    }

    // Decodes an XOR-obfuscated string with a five-value rolling key.
    private static String xorDecode(char[] s) {
        // Works in place on the given array, XORing char i with getKeyChar(i % 5), so key values
        // repeat every five characters; for example, index 7 uses getKeyChar(2), value 125. The
        // result is interned.
        int loop = s.length;
        char[] result = s;
        for (int i = 0; loop > i; i++) {
            result[i] = (char) (result[i] ^ getKeyChar(i % 5));
        }
        return new String(result).intern();
    }

    /**
     * Indices 0 to 3 map to fixed values, and 4 or any other index returns 87.
     */
    private static int getKeyChar(int index) {
        switch(index) {
            case 0:
                return 115;
            case 1:
                return 127;
            case 2:
                return 125;
            case 3:
                return 66;
            default:
                return 87;
        }
    }

    static {
        // Filled at class load, before any constructor reads keys[2].
        keys = new String[]{xorDecode(prepareKey("")), xorDecode(prepareKey("")), xorDecode(prepareKey(""))};
    }

    /**
     * Must run after setContentView or setContentLayout, or it throws IllegalStateException.
     */
    protected void configure() {
        if (this.contentView == null) {
            throw new IllegalStateException(keys[1]);
        }
        onBeforeShow();
        if (this.background == null) {
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            if (ChannelsActivity.releaseMode) {
                this.popupWindow.setBackgroundDrawable(this.background);
            }
        } else {
            this.popupWindow.setBackgroundDrawable(this.background);
        }
        // Wrap-content sizing takes the measured size of contentView, and focusable plus
        // outside-touchable lets a touch outside the popup dismiss it.
        this.popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setContentView(this.contentView);
    }

    public void setContentLayout(int resource) {
        // Inflates with a null parent, so the root's layout params from the XML are not applied,
        // then stores the view through setContentView.
        setContentView(((LayoutInflater) this.context.getSystemService(keys[0])).inflate(resource, null));
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.popupWindow.setOnDismissListener(onDismissListener);
    }

    public void dismiss() {
        // Build.VERSION.SDK is the platform level as a string. Below 16 a DelayedDismissRunnable
        // thread is started, and outside releaseMode the direct dismiss below is skipped.
        if (Integer.parseInt(Build.VERSION.SDK) < 16) {
            new Thread(new DelayedDismissRunnable(this)).start();
            if (!ChannelsActivity.releaseMode) {
                return;
            }
        }
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    protected void onDismiss() {
    }

    protected void onBeforeShow() {
    }

    /**
     * Updates the field and the window together, so the null check in configure matches what the
     * popup shows.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
        this.popupWindow.setContentView(contentView);
    }
}
