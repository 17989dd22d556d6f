/*
 * ListView for a VOD page that wraps D-pad navigation at its ends regardless of focus: up on the
 * first row jumps to the last and down on the last row jumps to the first. After each wrap a
 * VodPageFocusRunnable or VodPageListPoster is started on a new thread with this view and a fresh
 * Handler. The drawing and focus overrides only delegate to ListView.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

public class VODPageListView extends ListView
{
    private Context context;
    private Paint paint;

    public VODPageListView(Context context)
    {
        super(context);
        storeContext(context);
    }

    public VODPageListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        storeContext(context);
    }

    public VODPageListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        storeContext(context);
    }

    private void storeContext(Context context)
    {
        this.context = context;
    }

    public void clearChildFocus(View child)
    {
        super.clearChildFocus(child);
    }

    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        default:
            return super.onKeyDown(keyCode, event);
        case KeyEvent.KEYCODE_DPAD_UP:
            // Unlike the groups list, no focus check is made before wrapping upward.
            if (getSelectedItemPosition() == 0)
        	{
                // For an empty list getCount() - 1 is -1, so 0 is used. Example: 8 rows give 7.
                int i = getCount() - 1;
                if (i < 0)
                	i = 0;
                else
                	i = getCount() - 1;
                setItemChecked(i, true);
                setSelection(i);
                if ((getAdapter() != null) && (getAdapter().getCount() > 0))
                {
                    // Created on the thread handling the key event, so it binds to that thread's
                    // looper; the runnable gets it together with this view.
                    Handler handler = new Handler();
                    VodPageFocusRunnable runnable = new VodPageFocusRunnable(this,handler);
                    new Thread(runnable).start();
                }
                return true;
            }
            // With altMode on, this case has no return, so an up press that is not on row 0
            // continues into the down case below.
            if (!ChannelsActivity.altMode) 
            	return super.onKeyDown(keyCode, event);
        case KeyEvent.KEYCODE_DPAD_DOWN:
            int i = getSelectedItemPosition();
            // Wraps only from the last row with a real selection: with 6 rows, down on row 5 goes
            // to row 0, while -1 (no selection) passes the key to ListView.
            if ((i != -1) && (getCount() > 0) && (i == getCount() - 1)) {
                setItemChecked(0, true);
                setSelection(0);
                if (getAdapter() != null)
                {
                    Handler handler = new Handler();
                    VodPageListPoster runnable = new VodPageListPoster(this,handler);
                    new Thread(runnable).start();
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }
}
