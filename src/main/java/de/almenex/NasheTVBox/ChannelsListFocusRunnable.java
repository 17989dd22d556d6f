/*
 * When run, focuses the channels list view and then notifies its activity. Because of this order,
 * onChannelsListFocused is called after the focus request.
 */
package de.almenex.NasheTVBox;

class ChannelsListFocusRunnable implements Runnable {
    final ChannelsListPoster poster;

    ChannelsListFocusRunnable(ChannelsListPoster channelsListPoster) {
        this.poster = channelsListPoster;
    }

    @Override
    public void run() {
        this.poster.view.requestFocus();
        ChannelsListView.getActivity(this.poster.view).onChannelsListFocused();
    }
}
