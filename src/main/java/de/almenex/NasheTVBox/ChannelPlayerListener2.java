package de.almenex.NasheTVBox;

import android.content.Context;
import android.media.MediaPlayer;

import de.almenex.NasheTVBox.service.DialogHolder;

import java.util.Timer;

class ChannelPlayerListener2 extends AudioTrackDialog {

	final ChannelsActivity	activity;

	ChannelPlayerListener2(ChannelsActivity channelsactivity, Context context2,
	        MediaPlayer mediaplayer, int i, DialogHolder dialogholder) {
		super(context2, mediaplayer, i, dialogholder);
		activity = channelsactivity;
	}

	@Override
	public void onTrackSelected(DialogHolder dialogholder, int i) {
		final boolean flag = ChannelsActivity.globalFlag;
		if (dialogholder != null)
		{
			Timer timer1 = new Timer();
			timer1.schedule(new DialogDismissTimerTask(this, dialogholder, timer1), 200L);
		}
		try
		{
			switch (activity.playbackType)
			{
				case 3:
					ChannelsActivity.setTrack(activity, -1);
				break;
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		if (i == -1)
		{
			return;
		}
		try
		{
			switch (activity.playbackType)
			{
				case 1:
				case 2:
					ChannelsActivity.switchTrack(activity, ChannelsActivity.getCurrentPlayer(activity), 0, i);
				break;

				case 3:
					ChannelsActivity.setTrack(activity, i);
					if (flag)
					{
						ChannelsActivity.switchTrack(activity, ChannelsActivity.getCurrentPlayer(activity), 0, i);
					}
				break;
			}
			ChannelsActivity.updateTrackInfo(activity, ChannelsActivity.getTrackInfo(activity));
		}
		catch (Exception e)
		{
		}
	}
}
