/*
 * Requests focus for the view stored in its FocusRestorePoster, which sends it through its
 * Handler.
 */
package de.almenex.NasheTVBox;

class FocusRestoreTask implements Runnable {
    final FocusRestorePoster owner;

    FocusRestoreTask(FocusRestorePoster owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.requestFocus();
    }
}
