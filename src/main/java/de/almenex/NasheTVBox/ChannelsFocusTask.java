/*
 * Runnable that moves focus to the channels activity's EPG view, which it reaches through two
 * owner links.
 */
package de.almenex.NasheTVBox;

class ChannelsFocusTask implements Runnable {
    final EpgPoster owner;

    ChannelsFocusTask(EpgPoster epgPoster) {
        this.owner = epgPoster;
    }

    @Override
    public void run() {
        ChannelsActivity.getEpgView(owner.owner.activity).requestFocus();
    }
}
