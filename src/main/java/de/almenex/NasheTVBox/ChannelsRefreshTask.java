package de.almenex.NasheTVBox;

class ChannelsRefreshTask implements Runnable {
    final AspectRatioApplyTask owner;

    ChannelsRefreshTask(AspectRatioApplyTask aspectRatioApplyTask) {
        owner = aspectRatioApplyTask;
    }

    @Override
    public void run() {
        ChannelsActivity.refreshChannels(owner.owner.activity, owner.delay, true);
    }
}
