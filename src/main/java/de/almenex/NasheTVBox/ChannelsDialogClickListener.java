/*
 * Dialog button handler that ignores which button was pressed and applies the selection the
 * activity already holds, using its static accessors.
 */
package de.almenex.NasheTVBox;

class ChannelsDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    ChannelsDialogClickListener(ChannelsActivity channelsActivity) {
        activity = channelsActivity;
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int n) {
        ChannelsActivity.applyDialogSelection(activity, ChannelsActivity.getDialogSelection(activity));
    }
}
