/*
 * Runnable that posts a VodPageListFocusTask onto the given handler's thread, passing this
 * instance so the task can reach the list view and the handler.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class VodPageFocusRunnable implements Runnable {
    final VODPageListView view;
    final Handler h;

    VodPageFocusRunnable(VODPageListView vodPageListView, Handler handler) {
        view = vodPageListView;
        h = handler;
    }

    @Override
    public void run() {
        h.post(new VodPageListFocusTask(this));
    }
}
