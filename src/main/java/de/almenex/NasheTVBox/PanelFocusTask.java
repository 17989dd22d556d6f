/*
 * Runnable that focuses the list view of the groups dialog held by the owning
 * GroupsDialogPostRunnable.
 */
package de.almenex.NasheTVBox;

class PanelFocusTask implements Runnable {
    final GroupsDialogPostRunnable owner;

    PanelFocusTask(GroupsDialogPostRunnable groupsHandlerPostRunnable) {
        this.owner = groupsHandlerPostRunnable;
    }

    @Override
    public void run() {
        GroupsDialog.getListView(this.owner.owner).requestFocus();
    }
}
