/*
 * Handles messages for ChannelsActivity, which it reaches through WeakHandler's getRef. Message
 * what 1 refreshes the UI and what 2 updates the loading state; every other value is ignored.
 */
package de.almenex.NasheTVBox;

import android.os.Message;

import de.almenex.NasheTVBox.utils.WeakHandler;

class ChannelsActivityHandler extends WeakHandler<ChannelsActivity> {
    public ChannelsActivityHandler(ChannelsActivity channelsActivity) {
        super(channelsActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        boolean loading = true;
        ChannelsActivity channelsActivity = getRef();
        // When getRef yields null or the message is null, the method does nothing.
        if (channelsActivity != null && msg != null) {
            switch (msg.what) {
                case 1:
                    ChannelsActivity.updateUi(channelsActivity);
                    return;
                case 2:
                    // Only arg1 equal to 1 means loading. Any other value, for example 0, clears
                    // the loading state.
                    if (msg.arg1 != 1) {
                        loading = false;
                    }
                    ChannelsActivity.setLoadingState(channelsActivity, loading);
                    // The UI refreshes after a loading change only while the static controlFlag is
                    // set.
                    if (ChannelsActivity.controlFlag) {
                        ChannelsActivity.updateUi(channelsActivity);
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
