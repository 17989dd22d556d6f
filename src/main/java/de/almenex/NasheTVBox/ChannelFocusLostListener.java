/*
 * Watches a view's focus and calls ChannelsActivity.onFocusLost for the stored activity whenever
 * that view loses focus; gaining focus does nothing.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class ChannelFocusLostListener implements View.OnFocusChangeListener
{
    final ChannelsActivity activity;

    ChannelFocusLostListener(final ChannelsActivity channelActivity)
    {
        activity = channelActivity;
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus)
    {
        if (!hasFocus)
            ChannelsActivity.onFocusLost(activity);
    }
}
