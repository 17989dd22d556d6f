package de.almenex.NasheTVBox;

import java.util.Timer;
import java.util.TimerTask;

import de.almenex.NasheTVBox.service.DialogHolder;

class ExoTrackDialogDismissTask extends TimerTask {
    final ExoAudioTrackDialog dialogHolder;
    final DialogHolder popup;
    final Timer timer;

    ExoTrackDialogDismissTask(ExoAudioTrackDialog exoAudioTrackDialog, DialogHolder alertDialog, Timer timer) {
        this.dialogHolder = exoAudioTrackDialog;
        this.popup = alertDialog;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (this.popup.getDialog() != null) {
            this.popup.getDialog().dismiss();
        }
        this.timer.cancel();
    }
}
