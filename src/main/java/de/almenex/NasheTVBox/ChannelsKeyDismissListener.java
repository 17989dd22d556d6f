/*
 * Handles dialog keys. Releasing Enter or D-pad center deactivates the playback state and
 * dismisses the dialog; every other key is left to the dialog's own handling.
 */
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
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            // Only a key-up that was not cancelled counts. Key-downs, repeats and aborted presses
            // return false so the dialog can still process them.
            if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER || keyEvent.getAction() != KeyEvent.ACTION_UP || keyEvent.isCanceled()) {
                return false;
            }
            retval = true;
            // The current state is rebuilt with active set to false and stored back before the
            // dialog is dismissed. The Enter branch below repeats exactly this step.
            ChannelsActivity.getPlaybackContext(this.activity).setState(ChannelsActivity.getPlaybackContext(this.activity).getState().setActive(false).build());
            dialog.dismiss();
            return retval;
        } else if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyEvent.isCanceled()) {
            return false;
        } else {
            retval = true;
            ChannelsActivity.getPlaybackContext(this.activity).setState(ChannelsActivity.getPlaybackContext(this.activity).getState().setActive(false).build());
            dialog.dismiss();
            return retval;
        }
    }
}
