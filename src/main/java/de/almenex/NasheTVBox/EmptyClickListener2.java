package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class EmptyClickListener2 implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    EmptyClickListener2(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
