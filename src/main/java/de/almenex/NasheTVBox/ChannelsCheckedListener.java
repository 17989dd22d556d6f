package de.almenex.NasheTVBox;

import android.widget.CompoundButton;

class ChannelsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ChannelsActivity activity;

    ChannelsCheckedListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }
}
