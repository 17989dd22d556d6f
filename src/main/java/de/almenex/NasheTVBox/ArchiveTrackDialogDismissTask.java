/*
 * A TimerTask that runs once on a Timer thread, 200 ms after an archive audio track is chosen. It
 * dismisses the dialog in the DialogHolder, if there is one, and then cancels its timer so the
 * timer's thread ends.
 */
package de.almenex.NasheTVBox;

import de.almenex.NasheTVBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class ArchiveTrackDialogDismissTask extends TimerTask {
    final ArchiveAudioTrackDialog owner;
    final DialogHolder dialogHolder;
    final Timer timer;

    ArchiveTrackDialogDismissTask(ArchiveAudioTrackDialog archiveAudioTrackDialog, DialogHolder holder, Timer timer) {
        this.owner = archiveAudioTrackDialog;
        this.dialogHolder = holder;
        this.timer = timer;
    }

    @Override
    public void run() {
        // getDialog is null when the holder was never given a dialog.
        if (this.dialogHolder.getDialog() != null) {
            this.dialogHolder.getDialog().dismiss();
        }
        this.timer.cancel();
    }

}
