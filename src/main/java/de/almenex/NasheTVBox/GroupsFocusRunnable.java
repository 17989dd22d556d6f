/*
 * When run, requests focus for the list view held by the GroupsPostRunnable it was built with.
 */
package de.almenex.NasheTVBox;

class GroupsFocusRunnable implements Runnable {
    final GroupsPostRunnable runnable;

    GroupsFocusRunnable(GroupsPostRunnable groupsPostRunnable) {
        this.runnable = groupsPostRunnable;
    }

    @Override
    public void run() {
        this.runnable.listView.requestFocus();
    }
}
