/*
 * When run, posts a FocusRunnable to the stored handler, deferring the list's focus work to a
 * later pass of that handler's queue.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelsListPostRunnable implements Runnable {
    final ChannelsListView view;
    final Handler handler;

    ChannelsListPostRunnable(ChannelsListView channelsListView, Handler handler) {
        this.view = channelsListView;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new FocusRunnable(this));
    }
}
