/*
 * When run, gives focus to the EPG view of the activity held by its ChannelRefreshPoster.
 */
package de.almenex.NasheTVBox;

class ChannelsFocusRunnable implements Runnable {
    final ChannelRefreshPoster holder;

    ChannelsFocusRunnable(ChannelRefreshPoster channelRefreshPoster) {
        this.holder = channelRefreshPoster;
    }

    @Override
    public void run() {
        ChannelsActivity.getEpgView(this.holder.activity).requestFocus();
    }
}
