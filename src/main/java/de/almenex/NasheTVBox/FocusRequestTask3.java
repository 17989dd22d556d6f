package de.almenex.NasheTVBox;

class FocusRequestTask3 implements Runnable {
    final ChannelsRefreshRunnable2 owner;

    FocusRequestTask3(ChannelsRefreshRunnable2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.requestFocus();
    }
}
