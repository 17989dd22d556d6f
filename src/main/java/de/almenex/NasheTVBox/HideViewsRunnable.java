/*
 * When run, hides the activity's info, controls and status panels. Using GONE rather than
 * INVISIBLE means they also stop taking layout space.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class HideViewsRunnable implements Runnable {
    final ChannelsActivity activity;

    HideViewsRunnable(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void run() {
        ChannelsActivity.getInfoPanel(this.activity).setVisibility(View.GONE);
        ChannelsActivity.getControlsPanel(this.activity).setVisibility(View.GONE);
        ChannelsActivity.getStatusPanel(this.activity).setVisibility(View.GONE);
    }
}
