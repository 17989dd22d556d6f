/*
 * Checkbox change listener bound to a ChannelsActivity; its callback has an empty body, so
 * toggling changes no state.
 */
package de.almenex.NasheTVBox;

import android.widget.CompoundButton;

class RecentConfirmCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ChannelsActivity activity;

    RecentConfirmCheckedListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }
}
