/*
 * Runnable that, from whatever thread runs it, posts a ChannelsPanelFocusTask onto the given
 * handler's thread. It passes itself so the task can reach the activity and the handler.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelsRunnable implements Runnable {
    final ChannelsActivity activity;
    final Handler handler;

    ChannelsRunnable(ChannelsActivity channelsActivity, Handler uiHandler) {
        activity = channelsActivity;
        handler = uiHandler;
    }

    @Override
    public void run() {
        handler.post(new ChannelsPanelFocusTask(this));
    }

}
