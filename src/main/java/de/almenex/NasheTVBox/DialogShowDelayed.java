package de.almenex.NasheTVBox;

import android.app.AlertDialog;

class DialogShowDelayed implements Runnable {
    final SearchDialogOwner owner;
    final AlertDialog dialog;

    DialogShowDelayed(SearchDialogOwner owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
