package de.almenex.NasheTVBox;

class ChannelsDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    ChannelsDialogClickListener(ChannelsActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int n) {
        ChannelsActivity.applyDialogSelection(activity, ChannelsActivity.getDialogSelection(activity));
    }
}
