package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelKeyPostRunnable implements Runnable {
    final ChannelKeyListener owner;
    final Handler handler;

    ChannelKeyPostRunnable(ChannelKeyListener channelKeyListener, Handler handler) {
        this.owner = channelKeyListener;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new FocusRequester2(this));
    }
}
