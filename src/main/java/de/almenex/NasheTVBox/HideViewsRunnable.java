package de.almenex.NasheTVBox;

class HideViewsRunnable implements Runnable {
    final ChannelsActivity activity;

    HideViewsRunnable(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void run() {
        ChannelsActivity.getInfoPanel(this.activity).setVisibility(8);
        ChannelsActivity.getControlsPanel(this.activity).setVisibility(8);
        ChannelsActivity.getStatusPanel(this.activity).setVisibility(8);
    }
}
