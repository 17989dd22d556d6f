package de.almenex.NasheTVBox;

class ChannelsRefreshTask implements Runnable {
    final SleepTimerTask owner;

    ChannelsRefreshTask(SleepTimerTask sleepTimerTask) {
        owner = sleepTimerTask;
    }

    @Override
    public void run() {
        ChannelsActivity.refreshChannels(owner.owner.activity, owner.delay, true);
    }
}
