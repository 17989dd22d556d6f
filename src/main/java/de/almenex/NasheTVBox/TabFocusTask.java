/*
 * Runnable that gives focus to the view held by the owning VodGroupsRunnable.
 */
package de.almenex.NasheTVBox;

class TabFocusTask implements Runnable {
    final VodGroupsRunnable owner;

    TabFocusTask(VodGroupsRunnable vodGroupsRunnable) {
        this.owner = vodGroupsRunnable;
    }

    @Override
    public void run() {
        this.owner.view.requestFocus();
    }
}
