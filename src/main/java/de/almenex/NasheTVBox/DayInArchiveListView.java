/*
 * A list of archive days whose up and down keys wrap. Up on the first row jumps to the last row,
 * and down on the last row jumps to the first. Each wrap starts a helper on its own thread,
 * passing it this view and a Handler. Presses that are not at an edge, and any other key, fall
 * through to normal ListView handling. No ChannelsActivity navigation state is checked here.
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

public class DayInArchiveListView extends ListView {
    private Context context;
    private Paint paint;

    public DayInArchiveListView(Context context) {
        super(context);
        this.setContext(context);
    }

    public DayInArchiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setContext(context);
    }

    public DayInArchiveListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void clearChildFocus(View child) {
        super.clearChildFocus(child);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = ChannelsActivity.flowFlag;
        switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // When no row is selected (-1), the list does not wrap.
                if(this.getSelectedItemPosition() == 0) {
                    int lastIndex = 0;
                    // An empty list leaves lastIndex at 0.
                    if(this.getCount() - 1 >= 0) {
                        lastIndex = this.getCount() - 1;
                    }

                    this.setItemChecked(lastIndex, true);
                    this.setSelection(lastIndex);
                    if(this.getAdapter() != null && this.getAdapter().getCount() > 0) {
                        Handler uiHandler = new Handler();
                        DayInArchivePoster post = new DayInArchivePoster(this, uiHandler);
                        (new Thread(post)).start();
                    }

                    return true;
                }

                // When flowFlag is true, control falls into the DPAD_DOWN case, which tests the
                // position against the last row.
                if(!flag) {
                    return super.onKeyDown(keyCode, event);
                }
            case KeyEvent.KEYCODE_DPAD_DOWN:
                int checkRowIndex = this.getSelectedItemPosition();
                // Example: with 5 rows, position 4 wraps to row 0. No selection (-1) and an empty
                // list are both excluded.
                if(checkRowIndex != -1 && this.getCount() > 0 && checkRowIndex == this.getCount() - 1) {
                    this.setItemChecked(0, true);
                    this.setSelection(0);
                    if(this.getAdapter() != null) {
                        Handler uiHandler = new Handler();
                        DayInArchiveTask runnable = new DayInArchiveTask(this, uiHandler);
                        (new Thread(runnable)).start();
                    }

                    // Consumes the key so ListView does not move the selection again.
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
