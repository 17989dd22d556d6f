/*
 * ListView for VOD groups that wraps D-pad navigation at its ends and hands left presses to the
 * host ChannelsActivity. While focused, up on the first row jumps to the last and down on the last
 * row jumps to the first; after each wrap a VodGroupsRunnable or VodGroupsWrapDownRunnable is
 * started on a new thread with this view and a fresh Handler.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

public class VODGroupsListView extends ListView
{
    private ChannelsActivity host;

    public VODGroupsListView(Context context)
    {
        super(context);
        bindHost(context);
    }

    public VODGroupsListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        bindHost(context);
    }

    public VODGroupsListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        bindHost(context);
    }

    private void bindHost(Context context)
    {
        // The cast requires the view to be created with a ChannelsActivity as its context; any
        // other context throws ClassCastException during construction.
        host = (ChannelsActivity)context;
    }

    public void clearChildFocus(View child)
    {
        super.clearChildFocus(child);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        default:
            return super.onKeyDown(keyCode, event);
        case KeyEvent.KEYCODE_DPAD_UP:
            if (isFocused())
            {
                if (getSelectedItemPosition() == 0)
            	{
                    // getCount() - 1 is -1 for an empty list, so the index is clamped to 0.
                    // Example: 12 rows give 11, 0 rows give 0.
                    int i = getCount() - 1;
                    if (i < 0)
                    	i = 0;
                    else
                    	i = getCount() - 1;
                    setItemChecked(i, true);
                    setSelection(i);
                    if ((getAdapter() != null) && (getAdapter().getCount() > 0))
                    {
                        // The Handler binds to the looper of the thread handling the key event,
                        // and the runnable receives it together with this view.
                        Handler handler = new Handler();
                        VodGroupsRunnable runnable = new VodGroupsRunnable(this, handler);
                        new Thread(runnable).start();
                    }
                    return true;
                }
                // With altMode on, this case has no return, so a focused up press that is not on
                // row 0 falls through into the down case.
                if (!ChannelsActivity.altMode) 
                	return super.onKeyDown(keyCode, event);
            }
            else
            	return super.onKeyDown(keyCode, event);
        case KeyEvent.KEYCODE_DPAD_DOWN:
            if (isFocused())
            {
                int i = getSelectedItemPosition();
                // -1 means no row is selected; wrapping happens only from the last row. Example:
                // with 5 rows, down on row 4 checks and selects row 0.
                if ((i != -1) && (getCount() > 0) && (i == getCount() - 1)) {
                    setItemChecked(0, true);
                    setSelection(0);
                    if (getAdapter() != null)
                    {
                        Handler handler = new Handler();
                        VodGroupsWrapDownRunnable runnable = new VodGroupsWrapDownRunnable(this, handler);
                        new Thread(runnable).start();
                    }
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        case KeyEvent.KEYCODE_DPAD_LEFT:
            if (isFocused())
            {
                // The left press is consumed here and never reaches ListView's own handling.
                host.onVodGroupsLeft();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }
}
