/*
 * Audio track dialog for video playback. After a track is picked, it schedules the dialog's
 * dismissal 200 ms later on a Timer. It then switches the player's track according to the
 * activity's playbackType and refreshes the shown track info.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.media.MediaPlayer;

import de.almenex.NasheTVBox.service.DialogHolder;

import java.util.Timer;

class VodAudioTrackDialog extends AudioTrackDialog {

	final ChannelsActivity	activity;

	VodAudioTrackDialog(ChannelsActivity channelsactivity, Context context,
	        MediaPlayer mediaplayer, int selectedTrack, DialogHolder dialogholder) {
		super(context, mediaplayer, selectedTrack, dialogholder);
		activity = channelsactivity;
	}

	@Override
	public void onTrackSelected(DialogHolder dialogholder, int trackIndex) {
		if (dialogholder != null)
		{
			// A new Timer is made for each selection; the dismiss task cancels it after its one
			// run.
			Timer timer = new Timer();
			timer.schedule(new VodTrackDialogDismissTask(this, dialogholder, timer), 200L);
		}
		try
		{
			switch (activity.playbackType)
			{
				case 3:
					// For type 3 the stored index is reset first, so a choice of -1 leaves it at
					// -1.
					ChannelsActivity.setAudioTrackIndex(activity, -1);
				break;
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		// -1 means no track was chosen, so the method ends here without switching.
		if (trackIndex == -1)
		{
			return;
		}
		try
		{
			switch (activity.playbackType)
			{
				// Types 1 and 2 switch the track on the media player right away. Type 3 stores the
				// index and switches only when ChannelsActivity.globalFlag is set.
				case 1:
				case 2:
					ChannelsActivity.switchTrack(activity, ChannelsActivity.getMediaPlayer(activity), 0, trackIndex);
				break;

				case 3:
					ChannelsActivity.setAudioTrackIndex(activity, trackIndex);
					if (ChannelsActivity.globalFlag)
					{
						ChannelsActivity.switchTrack(activity, ChannelsActivity.getMediaPlayer(activity), 0, trackIndex);
					}
				break;
			}
			// The info is updated from the index the activity now holds, not from trackIndex
			// directly.
			ChannelsActivity.updateTrackInfo(activity, ChannelsActivity.getAudioTrackIndex(activity));
		}
		catch (Exception e)
		{
		}
	}
}
