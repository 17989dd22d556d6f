package de.almenex.NasheTVBox;

import android.app.AlertDialog;

class DialogShowRunnable2 implements Runnable {
    final ChannelsActivity activity;
    final AlertDialog dialog;

    DialogShowRunnable2(ChannelsActivity channelsActivity, AlertDialog alertDialog) {
        this.activity = channelsActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void run() {
        this.dialog.show();
    }
}
