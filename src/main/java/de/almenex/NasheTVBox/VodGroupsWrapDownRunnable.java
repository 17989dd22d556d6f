/*
 * Runnable that posts a GroupsListFocusRunnable to the held handler and passes itself along,
 * together with the VODGroupsListView it carries.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class VodGroupsWrapDownRunnable implements Runnable {
    final VODGroupsListView view;
    final Handler h;

    VodGroupsWrapDownRunnable(VODGroupsListView vodGroupsListView, Handler handler) {
        view = vodGroupsListView;
        h = handler;
    }

    @Override
    public void run() {
        h.post(new GroupsListFocusRunnable(this));
    }
}
