/*
 * A dialog click listener whose onClick does nothing. The activity it holds is never read here.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class ChannelsNoOpClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    ChannelsNoOpClickListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
