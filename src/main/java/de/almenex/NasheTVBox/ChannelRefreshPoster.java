/*
 * A Runnable meant to run on a separate Thread. It posts ChannelsFocusRunnable to the Handler it
 * was given, so the work runs on that Handler's thread after the current pass.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelRefreshPoster implements Runnable {
    final ChannelsActivity activity;
    final Handler handler;

    ChannelRefreshPoster(ChannelsActivity channelsActivity, Handler handler) {
        this.activity = channelsActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new ChannelsFocusRunnable(this));
    }
}
