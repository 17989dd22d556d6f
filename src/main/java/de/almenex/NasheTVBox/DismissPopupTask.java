package de.almenex.NasheTVBox;

import java.util.Timer;
import java.util.TimerTask;

import de.almenex.NasheTVBox.service.DialogHolder;

class DismissPopupTask extends TimerTask {
    final ChannelSelectionListener dialogHolder;
    final DialogHolder popup;
    final Timer timer;

    DismissPopupTask(ChannelSelectionListener channelSelectionListener, DialogHolder alertDialog, Timer timer) {
        this.dialogHolder = channelSelectionListener;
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
