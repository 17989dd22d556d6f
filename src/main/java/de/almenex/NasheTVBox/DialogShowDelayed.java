package de.almenex.NasheTVBox;

import android.app.AlertDialog;

class DialogShowDelayed implements Runnable {
    final ProtectedChannelCancelListener owner;
    final AlertDialog dialog;

    DialogShowDelayed(ProtectedChannelCancelListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
