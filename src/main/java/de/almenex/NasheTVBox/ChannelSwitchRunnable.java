package de.almenex.NasheTVBox;

import android.os.Handler;
import android.util.Pair;

class ChannelSwitchRunnable implements Runnable
{
    final ChannelsActivity activity;

    final Pair             position;

    ChannelSwitchRunnable(final ChannelsActivity channelsActivity, Pair pair)
    {
        activity = channelsActivity;
        position = pair;
    }

    @Override
    public void run()
    {
        (new Handler()).postDelayed(new DelayedPlayer(activity, activity.exoPlayer, ((Integer) position.first).intValue(),
                ((Integer) position.second).intValue()), 400L);
    }
}
