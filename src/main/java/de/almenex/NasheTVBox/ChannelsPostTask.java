/*
 * When run, posts an EpgListFocusTask to the given handler, so the focus change happens on a later
 * pass of that handler's queue rather than right away.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelsPostTask implements Runnable {
    final ChannelsActivity activity;
    final Handler handler;

    ChannelsPostTask(ChannelsActivity channelsActivity, Handler handler) {
        this.activity = channelsActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new EpgListFocusTask(this));
    }
}
