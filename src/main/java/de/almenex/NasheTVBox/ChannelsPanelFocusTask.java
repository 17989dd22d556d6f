/*
 * Runnable that moves focus to the VOD pages list of the activity held by the owning
 * ChannelsRunnable.
 */
package de.almenex.NasheTVBox;

class ChannelsPanelFocusTask implements Runnable {
    final ChannelsRunnable owner;

    ChannelsPanelFocusTask(ChannelsRunnable channelsRunnable) {
        this.owner = channelsRunnable;
    }

    @Override
    public void run() {
        ChannelsActivity.getVodPagesList(this.owner.activity).requestFocus();
    }
}
