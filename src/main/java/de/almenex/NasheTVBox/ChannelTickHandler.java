package de.almenex.NasheTVBox;

import android.os.Handler;
import android.os.Message;

class ChannelTickHandler implements Handler.Callback
{
    final ChannelsActivity activity;

    ChannelTickHandler(final ChannelsActivity channelsActivity)
    {
        activity = channelsActivity;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        boolean handled = false;
        switch (message.what)
        {
        default:
            break;

        case 1:
            ChannelsActivity.setTickActive(activity, false);
            if (ChannelsActivity.getTickRunnable(activity) != null)
                ChannelsActivity.getTickHandler(activity).postDelayed(ChannelsActivity.getTickRunnable(activity), 1000L);
            ChannelsActivity.setTickValue(activity, ChannelsActivity.getCurrentTickValue(activity));
            ChannelsActivity.setTickValue(activity, 0L);
            ChannelsActivity.setTickCount(activity, 0);
            ChannelsActivity.onTickReset(activity);
            handled = true;
            break;
        }
        return handled;
    }
}
