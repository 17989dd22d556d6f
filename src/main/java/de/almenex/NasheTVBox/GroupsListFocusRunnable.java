/*
 * Whenever it is run, requests focus for the view held by the VodGroupsWrapDownRunnable it was
 * built with.
 */
package de.almenex.NasheTVBox;

class GroupsListFocusRunnable implements Runnable {
    final VodGroupsWrapDownRunnable runnable;

    GroupsListFocusRunnable(VodGroupsWrapDownRunnable vodGroupsWrapDownRunnable) {
        this.runnable = vodGroupsWrapDownRunnable;
    }

    @Override
    public void run() {
        this.runnable.view.requestFocus();
    }
}
