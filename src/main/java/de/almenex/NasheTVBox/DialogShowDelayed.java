/*
 * Wraps an AlertDialog so that showing it can be posted to a handler or view and done later.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;

class DialogShowDelayed implements Runnable {
    final VideoDetailCancelListener owner;
    final AlertDialog dialog;

    DialogShowDelayed(VideoDetailCancelListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Needs to run on the thread that owns the dialog's window, normally the UI thread.
        dialog.show();
    }
}
