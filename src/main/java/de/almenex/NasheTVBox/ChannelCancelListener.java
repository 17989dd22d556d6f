/*
 * Cancel handler for the activity's selection dialog. It acts only when the dialog reports a
 * change through isDirty. It then branches on the dialog's group mode mapped through
 * EnumSwitchMaps.groupSwitchMap: case 1 opens the selected group, and case 2 shows the menu.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

import de.almenex.NasheTVBox.service.ChannelList;

class ChannelCancelListener implements DialogInterface.OnCancelListener {
    final ChannelsActivity activity;

    ChannelCancelListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (ChannelsActivity.getSelectionDialog(this.activity).isDirty()) {
            // Case 1 falls through into case 2 when releaseMode is set, so the menu also opens
            // after the group.
            switch (EnumSwitchMaps.groupSwitchMap[ChannelsActivity.getSelectionDialog(this.activity).getGroupMode().ordinal()]) {
                case 1:
                    ChannelList group = ChannelsActivity.getSelectionDialog(this.activity).getSelectedGroup();
                    if (group != null) {
                        this.activity.openGroup(group.getGroupId());
                    }
                    if (!ChannelsActivity.releaseMode) {
                        return;
                    }
                case 2:
                    this.activity.showMenu();
                default:
            }
        }
    }
}
