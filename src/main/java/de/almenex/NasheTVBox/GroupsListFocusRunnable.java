package de.almenex.NasheTVBox;

class GroupsListFocusRunnable implements Runnable {
    final VodGroupsRunnable2 runnable;

    GroupsListFocusRunnable(VodGroupsRunnable2 vodGroupsRunnable2) {
        this.runnable = vodGroupsRunnable2;
    }

    @Override
    public void run() {
        this.runnable.view.requestFocus();
    }
}
