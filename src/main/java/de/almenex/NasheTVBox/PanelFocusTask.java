package de.almenex.NasheTVBox;

class PanelFocusTask implements Runnable {
    final GroupsHandlerPostRunnable owner;

    PanelFocusTask(GroupsHandlerPostRunnable groupsHandlerPostRunnable) {
        this.owner = groupsHandlerPostRunnable;
    }

    @Override
    public void run() {
        GroupsDialog.getListView(this.owner.owner).requestFocus();
    }
}
