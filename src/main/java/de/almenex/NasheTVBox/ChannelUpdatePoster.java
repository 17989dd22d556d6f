/*
 * Started on a new Thread by showSearchResults. It posts FocusChannelsRunnable back to the Handler
 * that was created on the UI thread.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelUpdatePoster implements Runnable {
    final ChannelsActivity activity;
    final Handler handler;

    ChannelUpdatePoster(ChannelsActivity channelsActivity, Handler handler) {
        this.activity = channelsActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new FocusChannelsRunnable(this));
    }
}
