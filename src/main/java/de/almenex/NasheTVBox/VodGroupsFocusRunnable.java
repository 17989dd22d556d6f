package de.almenex.NasheTVBox;

class VodGroupsFocusRunnable implements Runnable {
    final VodGroupsRunnable2 runnable;

    VodGroupsFocusRunnable(VodGroupsRunnable2 vodGroupsRunnable2) {
        this.runnable = vodGroupsRunnable2;
    }

    @Override
    public void run() {
        this.runnable.view.requestFocus();
    }
}
