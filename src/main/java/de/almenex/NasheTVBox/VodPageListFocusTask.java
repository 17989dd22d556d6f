/*
 * Runnable that requests focus for the view held by its parent VodPageFocusRunnable.
 */
package de.almenex.NasheTVBox;

class VodPageListFocusTask implements Runnable {
    final VodPageFocusRunnable parent;

    VodPageListFocusTask(VodPageFocusRunnable vodPageFocusRunnable1) {
        parent = vodPageFocusRunnable1;
    }

    @Override
    public void run() {
        parent.view.requestFocus();
    }
}
