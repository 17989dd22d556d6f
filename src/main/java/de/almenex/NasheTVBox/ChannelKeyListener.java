package de.almenex.NasheTVBox;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import java.util.Date;

class ChannelKeyListener implements View.OnKeyListener {

	final ChannelsActivity	activity;

	ChannelKeyListener(ChannelsActivity channelsactivity) {
		super();
		activity = channelsactivity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		final boolean flag = ChannelsActivity.globalFlag;
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (keyCode)
			{
				case 21:
					activity.epgMode = 2;
					ChannelsActivity.getDateList(activity).setVisibility(8);
					Handler handler = new Handler();
					ChannelKeyPostRunnable post = new ChannelKeyPostRunnable(this, handler);
					new Thread(post).start();
					if (!flag)
					{
						break;
					} // fall through
				case 23: // '\027'
				case 66: // 'B'
					Date date = (Date) ChannelsActivity.getDateList(activity).getSelectedItem();
					activity.epgMode = 2;
					ChannelsActivity.getDateList(activity).setVisibility(8);
					handler = new Handler();
					EpgPoster poster = new EpgPoster(this, handler);
					new Thread(poster).start();
					ChannelsActivity.getEpgView(activity).jumpToTime(date.getTime());
					activity.updateEpg();
				break;
			}
		}
		return false;
	}
}
