/*
 * A dialog click listener that ignores every click. It keeps the activity reference but never
 * reads it.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class ActivityNoOpClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    ActivityNoOpClickListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
