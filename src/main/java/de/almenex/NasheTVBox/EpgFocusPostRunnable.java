/*
 * When run, posts an EpgFocusPostTask to the stored handler, so the EPG list's focus work runs in
 * a later pass of that handler's queue.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class EpgFocusPostRunnable implements Runnable {
    final EPGListView view;
    final Handler handler;

    EpgFocusPostRunnable(EPGListView ePGListView, Handler handler) {
        this.view = ePGListView;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new EpgFocusPostTask(this));
    }
}
