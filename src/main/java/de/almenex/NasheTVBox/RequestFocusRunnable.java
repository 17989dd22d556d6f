/*
 * Moves focus to the activity's focus view, which it reaches through the holder's activity field.
 */
package de.almenex.NasheTVBox;

class RequestFocusRunnable implements Runnable {
    final ChannelsRefreshRunnable holder;

    RequestFocusRunnable(ChannelsRefreshRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ChannelsActivity.getFocusView(this.holder.activity).requestFocus();
    }
}
