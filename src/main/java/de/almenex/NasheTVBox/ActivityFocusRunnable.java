/*
 * When run, gives input focus to the groups list of the activity that its ChannelsPostRunnable
 * holder carries.
 */
package de.almenex.NasheTVBox;

class ActivityFocusRunnable implements Runnable {
    final ChannelsPostRunnable holder;

    ActivityFocusRunnable(ChannelsPostRunnable channelsPostRunnable) {
        this.holder = channelsPostRunnable;
    }

    @Override
    public void run() {
        ChannelsActivity.getGroupsList(this.holder.activity).requestFocus();
    }
}
