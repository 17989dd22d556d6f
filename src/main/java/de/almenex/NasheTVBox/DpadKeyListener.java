/*
 * Handles key-downs in the groups dialog and records which group, if any, was picked and what mode
 * should follow. Left and Menu switch to the main menu with dirty set. Right leaves with no group
 * and dirty cleared. Center and Enter take the list's current selection in eGroups mode. All keys
 * return false, so none are consumed here.
 */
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
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            showGroups:
            {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_MENU:
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        GroupsDialog.setSelectedGroup(this.owner, null);
                        this.owner.dirty = false;
                        this.owner.cancel();
                        // With controlFlag set, Right does not stop here. It falls into the
                        // main-menu steps below, which set dirty back to true and cancel the
                        // dialog a second time.
                        if (ChannelsActivity.controlFlag) {
                            break;
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // Center and Enter skip the main-menu steps and go straight to group
                        // selection, leaving dirty and the earlier selected group untouched.
                        break showGroups;
                    default:
                        return false;
                }
                GroupsDialog.setGroupMode(this.owner, GroupsDialogMode.eShowMainMenu);
                GroupsDialog.setSelectedGroup(this.owner, null);
                this.owner.dirty = true;
                this.owner.cancel();
                // Only with controlFlag set do Left, Menu or Right continue past this point. The
                // mode then ends as eGroups rather than eShowMainMenu.
                if (!ChannelsActivity.controlFlag) {
                    return false;
                }
            }
            GroupsDialog.setGroupMode(this.owner, GroupsDialogMode.eGroups);
            ChannelList currentGroup = (ChannelList) GroupsDialog.getListView(this.owner).getSelectedItem();
            // If nothing is selected in the list, the selected group keeps its earlier value.
            // After Left, Menu or Right, that value is null.
            if (currentGroup != null) {
                GroupsDialog.setSelectedGroup(this.owner, currentGroup);
            }
        }
        return false;
    }
}
