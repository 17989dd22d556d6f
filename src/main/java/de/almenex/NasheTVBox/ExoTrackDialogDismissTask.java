/*
 * Runs once on the Timer thread. It dismisses the holder's dialog if there is one, then cancels
 * the Timer so its background thread ends.
 */
package de.almenex.NasheTVBox;

import java.util.Timer;
import java.util.TimerTask;

import de.almenex.NasheTVBox.service.DialogHolder;

class ExoTrackDialogDismissTask extends TimerTask {
    final ExoAudioTrackDialog owner;
    final DialogHolder dialogHolder;
    final Timer timer;

    ExoTrackDialogDismissTask(ExoAudioTrackDialog owner, DialogHolder holder, Timer timer) {
        this.owner = owner;
        this.dialogHolder = holder;
        this.timer = timer;
    }

    @Override
    public void run() {
        // If the holder no longer has a dialog, only the timer is cancelled.
        if (this.dialogHolder.getDialog() != null) {
            this.dialogHolder.getDialog().dismiss();
        }
        this.timer.cancel();
    }
}
