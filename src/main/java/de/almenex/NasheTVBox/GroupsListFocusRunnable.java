package de.almenex.NasheTVBox;

class GroupsListFocusRunnable implements Runnable {
    final VodGroupsRunnable2 owner;

    GroupsListFocusRunnable(VodGroupsRunnable2 vodGroupsRunnable2) {
        this.owner = vodGroupsRunnable2;
    }

    @Override
    public void run() {
        this.owner.view.requestFocus();
    }
}
