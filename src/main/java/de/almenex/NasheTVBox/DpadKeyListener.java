package de.almenex.NasheTVBox;

import android.view.KeyEvent;
import android.view.View;

import de.almenex.NasheTVBox.service.ChannelList;

class DpadKeyListener implements View.OnKeyListener {
    final GroupsDialog owner;

    DpadKeyListener(GroupsDialog groupsDialog) {
        this.owner = groupsDialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean retval = ChannelsActivity.controlFlag;
        if (event.getAction() == 0) {
            showGroups:
            {
                switch (keyCode) {
                    case 21:
                    case 82:
                        break;
                    case 22:
                        GroupsDialog.setSelectedGroup(this.owner, null);
                        this.owner.dirty = false;
                        this.owner.cancel();
                        if (retval) {
                            break;
                        }
                        return false;
                    case 23:
                    case 66:
                        break showGroups;
                    default:
                        return false;
                }
                GroupsDialog.setGroupMode(this.owner, ContentType2.eShowMainMenu);
                GroupsDialog.setSelectedGroup(this.owner, null);
                this.owner.dirty = true;
                this.owner.cancel();
                if (!retval) {
                    return false;
                }
            }
            GroupsDialog.setGroupMode(this.owner, ContentType2.eGroups);
            ChannelList currentGroup = (ChannelList) GroupsDialog.getListView(this.owner).getSelectedItem();
            if (currentGroup != null) {
                GroupsDialog.setSelectedGroup(this.owner, currentGroup);
            }
        }
        return false;
    }
}
