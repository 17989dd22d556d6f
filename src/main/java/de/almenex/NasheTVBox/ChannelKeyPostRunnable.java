/*
 * When run, posts a DateListExitFocusTask to the stored handler, so that task runs later from that
 * handler's message queue rather than inside this call.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelKeyPostRunnable implements Runnable {
    final EpgDateKeyListener owner;
    final Handler handler;

    ChannelKeyPostRunnable(EpgDateKeyListener epgDateKeyListener, Handler handler) {
        this.owner = epgDateKeyListener;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new DateListExitFocusTask(this));
    }
}
