package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class UpdateDeclineClickListener implements DialogInterface.OnClickListener {
    final UpdatePromptRunnable owner;

    UpdateDeclineClickListener(UpdatePromptRunnable updatePromptRunnable) {
        this.owner = updatePromptRunnable;
    }

    // Without the update the start goes on with the server request
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginActivity.startServerRequest(this.owner.owner);
    }
}
