package de.almenex.NasheTVBox;

class FocusRequestRunnable2 implements Runnable {
    final VodPageFocusRunnable parent;

    FocusRequestRunnable2(VodPageFocusRunnable vodPageFocusRunnable1) {
        parent = vodPageFocusRunnable1;
    }

    @Override
    public void run() {
        parent.view.requestFocus();
    }
}
