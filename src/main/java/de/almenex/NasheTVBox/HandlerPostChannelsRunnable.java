/*
 * When run, posts a PlaybackUpdateRunnable to the stored handler, so the playback update runs
 * later from that handler's queue instead of inside this call.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class HandlerPostChannelsRunnable implements Runnable {
    final ChannelsActivity activity;
    final Handler handler;

    HandlerPostChannelsRunnable(ChannelsActivity channelsActivity, Handler handler) {
        this.activity = channelsActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new PlaybackUpdateRunnable(this));
    }
}
