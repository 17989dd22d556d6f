/*
 * When run, waits 400 ms on a new Handler and then starts a DelayedPlayer for the activity's
 * player with the two saved track numbers.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;
import android.util.Pair;

class ChannelSwitchRunnable implements Runnable
{
    final ChannelsActivity activity;

    /**
     * Both halves must be Integers, because run casts and unboxes them.
     */
    final Pair             savedTrack;

    ChannelSwitchRunnable(final ChannelsActivity channelsActivity, Pair pair)
    {
        activity = channelsActivity;
        savedTrack = pair;
    }

    @Override
    public void run()
    {
        (new Handler()).postDelayed(new DelayedPlayer(activity, activity.exoPlayer, ((Integer) savedTrack.first).intValue(),
                ((Integer) savedTrack.second).intValue()), 400L);
    }
}
