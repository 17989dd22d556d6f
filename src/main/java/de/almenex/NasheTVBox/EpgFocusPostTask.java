/*
 * When run, gives input focus to the view held by the EpgFocusPostRunnable it was built with.
 */
package de.almenex.NasheTVBox;

class EpgFocusPostTask implements Runnable {
    final EpgFocusPostRunnable runnable;

    EpgFocusPostTask(EpgFocusPostRunnable epgFocusPostRunnable) {
        this.runnable = epgFocusPostRunnable;
    }

    @Override
    public void run() {
        this.runnable.view.requestFocus();
    }
}
