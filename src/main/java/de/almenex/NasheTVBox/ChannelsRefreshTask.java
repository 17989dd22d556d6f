/*
 * Runnable that reapplies the aspect mode stored in the owning AspectRatioApplyTask to its
 * channels activity, passing true as the third argument.
 */
package de.almenex.NasheTVBox;

class ChannelsRefreshTask implements Runnable {
    final AspectRatioApplyTask owner;

    ChannelsRefreshTask(AspectRatioApplyTask aspectRatioApplyTask) {
        owner = aspectRatioApplyTask;
    }

    @Override
    public void run() {
        ChannelsActivity.setAspectRatio(owner.owner.activity, owner.aspectMode, true);
    }
}
