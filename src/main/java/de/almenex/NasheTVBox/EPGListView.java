/*
 * A program guide list that loads a new page when the user reaches an edge instead of wrapping. Up
 * on the first row asks ChannelsActivity for the previous guide page and down on the last row asks
 * for the next. Either way, a mode is recorded in scrollMode first. applyScrollMode consumes that
 * pending mode, resets it to SCROLL_TO_CURRENT, and then scrolls the activity to the current
 * program, selects the first row or selects the last row. While loading is set, or while the
 * adapter is null or empty, dispatchDraw paints a centered message over the list. The context must
 * be a ChannelsActivity.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

public class EPGListView extends ListView {
    private ChannelsActivity activity = null;
    /**
     * Read by dispatchDraw. setLoading redraws the list as soon as the flag changes.
     */
    private boolean loading;
    private Paint paint;
    /**
     * Pending target for the next applyScrollMode. It defaults to SCROLL_TO_CURRENT.
     */
    private ScrollMode scrollMode;
    private static final String textColor = decodeString(toCharArray(""));
    private boolean focusLocked;

    public EPGListView(Context context) {
        super(context);
        this.init(context);
    }

    public EPGListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public EPGListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        this.paint = new Paint();
        this.paint.setColor(Color.parseColor(textColor));
        this.paint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.loading_size));
        // Center alignment makes the x passed to drawText the horizontal middle of the text.
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.loading = false;
        this.scrollMode = ScrollMode.SCROLL_TO_CURRENT;
        this.activity = (ChannelsActivity)context;
        this.focusLocked = false;
    }

    // Decodes a string constant by XOR with a repeating five-value key
    private static String decodeString(char[] chars) {
        int length = chars.length;

        for(int index = 0; length > index; ++index) {
            char characterAtIndex = chars[index];
            char xorValue;
            switch(index % 5) {
                case 0:
                    xorValue = 58;
                    break;
                case 1:
                    xorValue = 61;
                    break;
                case 2:
                    xorValue = 77;
                    break;
                case 3:
                    xorValue = 53;
                    break;
                default:
                    xorValue = 116;
            }

            chars[index] = (char)(characterAtIndex ^ xorValue);
        }

        return(new String(chars)).intern();
    }

    private static char[] toCharArray(String value) {
        char[] chars = value.toCharArray();
        if(chars.length < 2) {
            chars[0] ^= 0x74;
        }

        return chars;
    }

    /**
     * Records SCROLL_TO_FIRST before asking the activity for the guide at utc, so the next
     * applyScrollMode acts on that mode.
     */
    public void jumpToTime(long utc) {
        this.scrollMode = ScrollMode.SCROLL_TO_FIRST;
        this.activity.loadEpgAt(utc);
    }

    public void setLoading(boolean enabled) {
        this.loading = enabled;
        // invalidate forces dispatchDraw to run again, which shows or hides the loading text.
        this.invalidate();
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void applyScrollMode() {
        int lastIndex = 0;
        boolean flag = ChannelsActivity.flowFlag;
        ScrollMode mode = this.scrollMode;
        // The mode is reset before acting, so each pending mode applies once.
        this.scrollMode = ScrollMode.SCROLL_TO_CURRENT;
        // ScrollTargetOrdinals maps the enum ordinal to a case number. An unmapped value reaches
        // default and does nothing.
        switch(ScrollTargetOrdinals.ordinals[mode.ordinal()]) {
            case 1:
                this.activity.scrollEpgToCurrent();
                // When flowFlag is true, case 1 falls through into cases 2 and 3, so the selection
                // ends on the last row.
                if(!flag) {
                    return;
                }
            case 2:
                this.setItemChecked(0, true);
                this.setSelection(0);
                if(this.getAdapter() != null) {
                    Handler uiHandler = new Handler();
                    EpgFocusRunnable runnable = new EpgFocusRunnable(this, uiHandler);
                    (new Thread(runnable)).start();
                }

                if(!flag) {
                    return;
                }
            case 3:
                // An empty list leaves lastIndex at 0.
                if(this.getCount() - 1 >= 0) {
                    lastIndex = this.getCount() - 1;
                }

                this.setItemChecked(lastIndex, true);
                this.setSelection(lastIndex);
                if(this.getAdapter() != null && this.getAdapter().getCount() > 0) {
                    Handler uiHandler = new Handler();
                    EpgFocusPostRunnable runnable = new EpgFocusPostRunnable(this, uiHandler);
                    (new Thread(runnable)).start();
                }
                break;
            default:
                return;
        }
    }

    public void setFocusLocked(boolean locked) {
        this.focusLocked = locked;
    }

    @Override
    public void clearChildFocus(View child) {
        super.clearChildFocus(child);
    }

    @Override
    public void clearFocus() {
        if(!this.focusLocked) {
            super.clearFocus();
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(this.loading) {
            canvas.drawText(this.activity.getResources().getString(R.string.loading), (float)(this.getWidth() / 2), (float)(this.getHeight() / 2), this.paint);
        }

        // The empty-guide text is drawn only when loading is off, so the two messages never
        // overlap.
        if(!this.loading && (this.getAdapter() == null || this.getAdapter().getCount() == 0)) {
            canvas.drawText(this.activity.getResources().getString(R.string.epg_empty), (float)(this.getWidth() / 2), (float)(this.getHeight() / 2), this.paint);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if(this.activity.isNavigationEnabled() && !this.activity.isBusy() && this.isFocused()) {
                    int selectedIndex = this.getSelectedItemPosition();
                    // Example: on row 0, SCROLL_TO_LAST is recorded, the previous page is
                    // requested and the key is consumed.
                    if(selectedIndex == 0) {
                        this.scrollMode = ScrollMode.SCROLL_TO_LAST;
                        this.activity.loadPreviousEpg();
                        return true;
                    }

                    if(!ChannelsActivity.flowFlag) {
                        return super.onKeyDown(keyCode, event);
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            // When flowFlag is true, the up case falls into this one.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if(this.activity.isNavigationEnabled() && !this.activity.isBusy() && this.isFocused()) {
                    int selectedIndex = this.getSelectedItemPosition();
                    // No selection (-1) and an empty list are excluded. Only the last row triggers
                    // the next page.
                    if(selectedIndex != -1 && this.getCount() > 0 && selectedIndex == this.getCount() - 1) {
                        this.scrollMode = ScrollMode.SCROLL_TO_FIRST;
                        this.activity.loadNextEpg();
                        return true;
                    }
                }

            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
