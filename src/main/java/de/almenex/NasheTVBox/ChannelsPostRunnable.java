/*
 * When run, posts an ActivityFocusRunnable that holds this object onto the stored handler, so that
 * work runs in a later pass of the handler's queue.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelsPostRunnable implements Runnable
{
    final ChannelsActivity activity;

    final Handler          handler;

    ChannelsPostRunnable(final ChannelsActivity channelsActivity, final Handler postHandler)
    {
        activity = channelsActivity;
        handler = postHandler;
    }

    @Override
    public void run()
    {
        handler.post(new ActivityFocusRunnable(this));
    }
}
