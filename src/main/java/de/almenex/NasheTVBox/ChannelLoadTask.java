/*
 * Captures a position, refresh flag and filter at construction, and when run passes them unchanged
 * to requestUrl on the activity's services.
 */
package de.almenex.NasheTVBox;

class ChannelLoadTask implements Runnable {
    final ChannelsActivity activity;
    final boolean refresh;
    final int position;
    final String filter;

    ChannelLoadTask(ChannelsActivity channelsActivity, int position, boolean refresh, String filter) {
        this.activity = channelsActivity;
        this.position = position;
        this.refresh = refresh;
        this.filter = filter;
    }

    @Override
    public void run() {
        ChannelsActivity.getServices(this.activity).requestUrl(position, refresh, filter);
    }
}
