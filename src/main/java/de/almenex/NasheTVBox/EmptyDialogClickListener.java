/*
 * A dialog click listener whose onClick is empty, so the button it is attached to runs no code of
 * its own.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    EmptyDialogClickListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
