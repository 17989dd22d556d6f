/*
 * When run, posts a PanelFocusTask to the stored handler, deferring the groups dialog's focus work
 * to a later pass of that handler's queue.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class GroupsDialogPostRunnable implements Runnable {
    final GroupsDialog owner;
    final Handler handler;

    GroupsDialogPostRunnable(GroupsDialog groupsDialog, Handler handler) {
        this.owner = groupsDialog;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new PanelFocusTask(this));
    }
}
