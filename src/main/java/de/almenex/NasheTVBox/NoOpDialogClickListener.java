package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final SearchDialogOwner owner;

    NoOpDialogClickListener(SearchDialogOwner searchDialogOwner) {
        this.owner = searchDialogOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
