package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelsRunnable implements Runnable {
    final ChannelsActivity activity;
    final Handler handler;

    ChannelsRunnable(ChannelsActivity activity1, Handler handler1) {
        activity = activity1;
        handler = handler1;
    }

    @Override
    public void run() {
        handler.post(new ChannelsPanelFocusTask(this));
    }

}
