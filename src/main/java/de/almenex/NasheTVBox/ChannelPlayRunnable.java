/*
 * Starts playback later. When run, it passes the activity's playback id, the captured start time,
 * the channel's enabled flag and the parental code to the activity's playback context.
 */
package de.almenex.NasheTVBox;

import de.almenex.NasheTVBox.service.Channel;

class ChannelPlayRunnable implements Runnable {
    final ChannelsActivity activity;
    final Channel channel;
    final long time;

    ChannelPlayRunnable(ChannelsActivity channelsActivity, long startTime, Channel channel) {
        this.activity = channelsActivity;
        this.time = startTime;
        this.channel = channel;
    }

    @Override
    public void run() {
        // A null channel counts as not enabled, so playback still starts instead of failing.
        ChannelsActivity.getPlaybackContext(this.activity).startPlayback(ChannelsActivity.getPlaybackId(this.activity), this.time, this.channel != null ? this.channel.isEnabled() : false, ChannelsActivity.getParentalCode(this.activity));
    }
}
