/*
 * Negative-button handler for a program code dialog; it keeps its ChannelsActivity, but a click
 * changes nothing.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class ProgramCodeCancelListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    ProgramCodeCancelListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
