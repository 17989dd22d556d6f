/*
 * A channel-group list driven by the remote. Select, enter or play opens the highlighted group
 * through ChannelsActivity.selectGroup. Up and down wrap between the first and last rows, and left
 * is handed to handleGroupsLeftKey. Each key acts only while navigation is enabled, the activity
 * is idle and this list has focus. Every path except the two wraps also passes the key to
 * ListView. The context must be a ChannelsActivity.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import de.almenex.NasheTVBox.adapter.ChannelGroupAdapter;
import de.almenex.NasheTVBox.service.ChannelList;

public class GroupsListView extends ListView {
    private ChannelsActivity activity = null;

    public GroupsListView(Context context) {
        super(context);
        this.activity = (ChannelsActivity)context;
    }

    public GroupsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (ChannelsActivity)context;
    }

    public GroupsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (ChannelsActivity)context;
    }

    @Override
    public void clearChildFocus(View child) {
        super.clearChildFocus(child);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = ChannelsActivity.flowFlag;
        int pos;
        switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if(this.activity.isNavigationEnabled() && !this.activity.isBusy() && this.isFocused()) {
                    pos = this.getSelectedItemPosition();
                    if(pos != -1) {
                        // The cast requires the adapter to be a ChannelGroupAdapter. Any other
                        // type throws ClassCastException.
                        ChannelGroupAdapter adapter = (ChannelGroupAdapter)this.getAdapter();
                        if(adapter != null) {
                            ChannelList channelList = adapter.getItem(pos);
                            if(channelList != null) {
                                // Opens the group whose id belongs to the row at pos. A null item
                                // is skipped.
                                this.activity.selectGroup(channelList.getGroupId());
                            }
                        }
                    }

                    // When flowFlag is true, control falls into the up case, so an open key is
                    // tested again as a wrap.
                    if(!flag) {
                        return super.onKeyDown(keyCode, event);
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            case KeyEvent.KEYCODE_DPAD_UP:
                if(this.activity.isNavigationEnabled() && !this.activity.isBusy() && this.isFocused()) {
                    pos = this.getSelectedItemPosition();
                    // A wrap needs more than one row. Example: with 1 row, position 0 is not
                    // wrapped, and the key falls through to ListView.
                    if(pos != -1 && this.getCount() > 1 && pos == 0) {
                        // Example: with 6 rows, row 0 wraps to index 5.
                        int lastIndex = this.getCount() - 1;
                        this.setItemChecked(lastIndex, true);
                        this.setSelection(lastIndex);
                        if(this.getAdapter() != null && this.getAdapter().getCount() > 0) {
                            Handler uiHandler = new Handler();
                            GroupsRefreshRunnable refreshRunnable = new GroupsRefreshRunnable(this, uiHandler);
                            (new Thread(refreshRunnable)).start();
                        }

                        // Consumes the key so ListView does not move the selection too.
                        return true;
                    }

                    if(!flag) {
                        return super.onKeyDown(keyCode, event);
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if(this.activity.isNavigationEnabled() && !this.activity.isBusy() && this.isFocused()) {
                    pos = this.getSelectedItemPosition();
                    // Example: with 6 rows, position 5 wraps to row 0.
                    if(pos != -1 && this.getCount() > 1 && pos == this.getCount() - 1) {
                        this.setItemChecked(0, true);
                        this.setSelection(0);
                        if(this.getAdapter() != null && this.getAdapter().getCount() > 0) {
                            Handler uiHandler = new Handler();
                            GroupsPostRunnable postRunnable = new GroupsPostRunnable(this, uiHandler);
                            (new Thread(postRunnable)).start();
                        }

                        return true;
                    }

                    if(!flag) {
                        return super.onKeyDown(keyCode, event);
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(this.activity.isNavigationEnabled() && !this.activity.isBusy() && this.isFocused()) {
                    // Control then reaches default, so ListView still receives the left key.
                    this.activity.handleGroupsLeftKey();
                }
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
