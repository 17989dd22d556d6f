/*
 * Requests focus for the EPG view of the poster's activity. EpgListFocusPoster posts it through
 * its Handler.
 */
package de.almenex.NasheTVBox;

class EpgListFocusRunnable implements Runnable {

    final EpgListFocusPoster holder;

    EpgListFocusRunnable(EpgListFocusPoster epgListFocusPoster) {
        this.holder = epgListFocusPoster;
    }

    @Override
    public void run() {
        ChannelsActivity.getEpgView(holder.activity).requestFocus();
    }
}
