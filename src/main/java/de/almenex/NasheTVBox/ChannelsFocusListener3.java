package de.almenex.NasheTVBox;

import android.view.View;

class ChannelsFocusListener3 implements View.OnFocusChangeListener {
    final ChannelsActivity activity;

    ChannelsFocusListener3(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onFocusChange(View view, boolean gotFocus) {

    }
}
