package de.almenex.NasheTVBox;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ChannelsKeyDismissListener implements DialogInterface.OnKeyListener {
    final ChannelsActivity activity;

    ChannelsKeyDismissListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        boolean retval;
        if (keyCode != 66) {
            if (keyCode != 23 || keyEvent.getAction() != 1 || keyEvent.isCanceled()) {
                return false;
            }
            retval = true;
            ChannelsActivity.getPlaybackContext(this.activity).setState(ChannelsActivity.getPlaybackContext(this.activity).getState().setActive(false).build());
            dialog.dismiss();
            return retval;
        } else if (keyEvent.getAction() != 1 || keyEvent.isCanceled()) {
            return false;
        } else {
            retval = true;
            ChannelsActivity.getPlaybackContext(this.activity).setState(ChannelsActivity.getPlaybackContext(this.activity).getState().setActive(false).build());
            dialog.dismiss();
            return retval;
        }
    }
}
