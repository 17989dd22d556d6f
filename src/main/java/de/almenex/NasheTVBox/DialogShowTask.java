/*
 * Runnable that shows its AlertDialog when run, so the show can be deferred by posting it.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;

class DialogShowTask implements Runnable {
    final ChannelsActivity activity;
    final AlertDialog dialog;

    DialogShowTask(ChannelsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Should run on the UI thread that created the dialog.
        dialog.show();
    }
}
