/*
 * When run, requests focus for the list view held by the GroupsRefreshRunnable it was built with.
 */
package de.almenex.NasheTVBox;

class FocusRequestRunnable implements Runnable {
    final GroupsRefreshRunnable runnable;

    FocusRequestRunnable(GroupsRefreshRunnable groupsRefreshRunnable) {
        this.runnable = groupsRefreshRunnable;
    }

    @Override
    public void run() {
        this.runnable.listView.requestFocus();
    }
}
