/*
 * A Runnable that showArchiveCodeDialog posts with a 10 ms delay. It shows the prepared code
 * dialog on the thread of the Handler it was posted to.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;

class ArchiveCodeDialogShowTask implements Runnable {
    final ChannelsActivity activity;
    final AlertDialog dialog;

    ArchiveCodeDialogShowTask(ChannelsActivity channelsActivity, AlertDialog alertDialog) {
        this.activity = channelsActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void run() {
        this.dialog.show();
    }
}
