package de.almenex.NasheTVBox;

import de.almenex.NasheTVBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class DismissTimerTask extends TimerTask {
    final ChannelPlayer owner;
    final DialogHolder dialogHolder;
    final Timer timer;

    DismissTimerTask(ChannelPlayer channelPlayer, DialogHolder holder, Timer timer) {
        this.owner = channelPlayer;
        this.dialogHolder = holder;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (this.dialogHolder.getDialog() != null) {
            this.dialogHolder.getDialog().dismiss();
        }
        this.timer.cancel();
    }

}
