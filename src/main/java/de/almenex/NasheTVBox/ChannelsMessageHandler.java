/*
 * Handler callback for the channels list. Message 1 means the selection has settled. It clears the
 * list's last-key time and, when an item is selected, turns off scrolling, selects that channel
 * and shows its details in the activity. Any other what value returns false, so the Handler falls
 * back to its own handleMessage.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;
import android.os.Message;

import de.almenex.NasheTVBox.service.Channel;

class ChannelsMessageHandler implements Handler.Callback {
    final ChannelsListView listView;

    ChannelsMessageHandler(ChannelsListView channelsListView) {
        this.listView = channelsListView;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handled = true;
        switch (message.what) {
            case 1: {
                // Selection has settled: reset the key timer and show the selected channel
                ChannelsListView.setLastKeyTime(this.listView, 0);
                Channel channel = (Channel) this.listView.getSelectedItem();
                // getSelectedItem returns null when nothing is selected, for example on an empty
                // list, and then only the timer reset takes effect.
                if (channel != null) {
                    ChannelsListView.getActivity(this.listView).setScrolling(false);
                    ChannelsListView.getActivity(this.listView).setSelectedChannel(channel);
                    ChannelsListView.getActivity(this.listView).showChannelDetails(channel);
                }
                break;
            }
            default: {
                handled = false;
            }
        }

        return handled;
    }
}
