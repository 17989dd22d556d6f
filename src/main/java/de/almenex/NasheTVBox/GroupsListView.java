package de.almenex.NasheTVBox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import de.almenex.NasheTVBox.adapter.GroupAdapter2;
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
            case 23:
            case 66:
            case 126:
                if(this.activity.isNavigationEnabled() && !this.activity.isBusy() && this.isFocused()) {
                    pos = this.getSelectedItemPosition();
                    if(pos != -1) {
                        GroupAdapter2 adapter = (GroupAdapter2)this.getAdapter();
                        if(adapter != null) {
                            ChannelList channelList = adapter.getItem(pos);
                            if(channelList != null) {
                                this.activity.selectGroup(channelList.getChannelNumber());
                            }
                        }
                    }

                    if(!flag) {
                        return super.onKeyDown(keyCode, event);
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            case 19:
                if(this.activity.isNavigationEnabled() && !this.activity.isBusy() && this.isFocused()) {
                    pos = this.getSelectedItemPosition();
                    if(pos != -1 && this.getCount() > 1 && pos == 0) {
                        int startRowIndex = this.getCount() - 1;
                        this.setItemChecked(startRowIndex, true);
                        this.setSelection(startRowIndex);
                        if(this.getAdapter() != null && this.getAdapter().getCount() > 0) {
                            Handler uiHandler = new Handler();
                            GroupsRefreshRunnable refreshRunnable = new GroupsRefreshRunnable(this, uiHandler);
                            (new Thread(refreshRunnable)).start();
                        }

                        return true;
                    }

                    if(!flag) {
                        return super.onKeyDown(keyCode, event);
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            case 20:
                if(this.activity.isNavigationEnabled() && !this.activity.isBusy() && this.isFocused()) {
                    pos = this.getSelectedItemPosition();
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
            case 21:
                if(this.activity.isNavigationEnabled() && !this.activity.isBusy() && this.isFocused()) {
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
