/*
 * Runnable whose run method shows the alert dialog it was given; it also stores the channels
 * activity, which run does not use.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;

class DialogShowRunnable implements Runnable {
    final ChannelsActivity activity;
    final AlertDialog dialog;

    DialogShowRunnable(ChannelsActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void run() {
        this.dialog.show();
    }
}
