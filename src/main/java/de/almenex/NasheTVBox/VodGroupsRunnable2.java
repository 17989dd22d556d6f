package de.almenex.NasheTVBox;

import android.os.Handler;

class VodGroupsRunnable2 implements Runnable {
    final VODGroupsListView view;
    final Handler h;

    VodGroupsRunnable2(VODGroupsListView vodGroupsListView, Handler handler) {
        view = vodGroupsListView;
        h = handler;
    }

    @Override
    public void run() {
        h.post(new GroupsListFocusRunnable(this));
    }
}
