/*
 * Connects the server dialog to ChannelsActivity. Closing the dialog, or a server-change result,
 * hands service callbacks back to the activity and reports that the dialog closed; a result with a
 * non-null holder also schedules a TimerCancelTask.
 */
package de.almenex.NasheTVBox;

import android.content.Context;

import de.almenex.NasheTVBox.service.AppServices;
import de.almenex.NasheTVBox.service.DialogHolder;

import java.util.Timer;

class ServerSelectAction extends ServerSelectDialog
{
    final ChannelsActivity activity;

    ServerSelectAction(final ChannelsActivity channelsActivity, final Context context, final DialogHolder server)
    {
        super(context, server);
        activity = channelsActivity;
    }

    @Override
    public void onServerSelected()
    {
        // The dialog's constructor registered itself as the service listener, so the activity is
        // registered again here.
        AppServices.getInstance().setListener(activity);
        ChannelsActivity.onServerDialogClosed(activity);
    }

    @Override
    public void loadServers(DialogHolder server)
    {
        AppServices.getInstance().setListener(activity);
        if (server != null)
        {
            Timer timer = new Timer();
            // The task runs 10 ms later on the Timer's own thread and is also given the timer.
            timer.schedule(new TimerCancelTask(this, server, timer), 10L);
        }
        ChannelsActivity.onServerDialogClosed(activity);
    }
}
