/*
 * When run, posts a ChannelFocusTask to the stored handler, so the focus work runs in a later pass
 * of that handler's queue.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelsActivityPostRunnable implements Runnable {
    final ChannelsActivity activity;
    final Handler handler;

    ChannelsActivityPostRunnable(ChannelsActivity channelsActivity, Handler handler) {
        this.activity = channelsActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new ChannelFocusTask(this));
    }
}
