/*
 * Runnable that posts a FocusRequestTask to the given handler, which defers the detail dialog's
 * file-list focus request to a later turn of that handler's queue.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class FocusPostTask implements Runnable {
    final VideoDetailDialog owner;
    final Handler handler;

    FocusPostTask(VideoDetailDialog videoDetailDialog, Handler handler) {
        this.owner = videoDetailDialog;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new FocusRequestTask(this));
    }
}
