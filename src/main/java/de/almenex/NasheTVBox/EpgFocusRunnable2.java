package de.almenex.NasheTVBox;

class EpgFocusRunnable2 implements Runnable {
    final EpgFocusPostRunnable runnable;

    EpgFocusRunnable2(EpgFocusPostRunnable epgFocusPostRunnable) {
        this.runnable = epgFocusPostRunnable;
    }

    @Override
    public void run() {
        this.runnable.view.requestFocus();
    }
}
