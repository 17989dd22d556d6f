/*
 * Handles message 1 on the activity's handler by ending a seek: it clears the seek flag, restarts
 * the playback runner one second later if there is one, resets the archive shift and pending steps
 * to zero, and applies the shift.
 */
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
        // Any other message code returns false, which leaves the message to the Handler's own
        // handling.
        default:
            break;

        case 1:
            ChannelsActivity.setSeekActive(activity, false);
            if (ChannelsActivity.getPlaybackRunner(activity) != null)
                ChannelsActivity.getHandler(activity).postDelayed(ChannelsActivity.getPlaybackRunner(activity), 1000L);
            ChannelsActivity.setArchiveShift(activity, ChannelsActivity.getPendingShift(activity));
            ChannelsActivity.setArchiveShift(activity, 0L);
            ChannelsActivity.setPendingSteps(activity, 0);
            ChannelsActivity.applyArchiveShift(activity);
            handled = true;
            break;
        }
        return handled;
    }
}
