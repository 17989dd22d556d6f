/*
 * The audio track dialog for the live MediaPlayer. Picking a track dismisses the dialog 200 ms
 * later on a Timer, replays the current channel with that track id and reapplies the current
 * selection. Exceptions from these calls are logged and not rethrown.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.media.MediaPlayer;

import de.almenex.NasheTVBox.service.DialogHolder;

import java.util.Timer;

class LiveAudioTrackDialog extends AudioTrackDialog
{
	final ChannelsActivity activity;
	
	LiveAudioTrackDialog(ChannelsActivity activity, Context context, MediaPlayer mp, int selectedTrack, DialogHolder dialogListener)
		{
			super(context, mp, selectedTrack, dialogListener);
			
			this.activity = activity;
		}

	
	@Override
	public void onTrackSelected(DialogHolder dialogHolder, int trackId)
		{
			if ( dialogHolder != null )
			{
				final Timer timer = new Timer();
				timer.schedule(new LiveTrackDialogDismissTask(this, dialogHolder, timer), 200);
			}
			// A track id of -1 means no track was chosen, so only the scheduled dismiss happens.
			if ( trackId == -1 ) return;
			try
			{
				ChannelsActivity.playChannel ( activity, ChannelsActivity.getCurrentChannel ( activity ), 0, trackId );
				// Setting the selection to its own current value reapplies it after playChannel
				// has run.
				ChannelsActivity.setCurrentSelection ( activity, ChannelsActivity.getCurrentSelection ( activity ) );
			}
			catch ( Exception excp )
			{
				Logger.error ( excp.getMessage() );
			}
		}
}
