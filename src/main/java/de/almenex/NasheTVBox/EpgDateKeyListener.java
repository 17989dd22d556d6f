/*
 * Handles key presses on the EPG date list. Left closes the list, and center or enter jump the EPG
 * to the selected date. Both paths set epgMode to 2, hide the list, and start a thread that posts
 * back through a Handler created on the calling thread.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import java.util.Date;

class EpgDateKeyListener implements View.OnKeyListener {

	final ChannelsActivity	activity;

	EpgDateKeyListener(ChannelsActivity channelsactivity) {
		super();
		activity = channelsactivity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only key-down events act. The method always returns false, so the event also goes on to
		// the view's default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_DPAD_LEFT:
					activity.epgMode = 2;
					ChannelsActivity.getDateList(activity).setVisibility(View.GONE);
					// The Handler is created here, on the thread that delivers key events, so
					// whatever the new thread posts through it runs back on this thread.
					Handler handler = new Handler();
					ChannelKeyPostRunnable post = new ChannelKeyPostRunnable(this, handler);
					new Thread(post).start();
					// Left stops here unless ChannelsActivity.globalFlag is set. In that case it
					// falls through and also does the enter handling below.
					if (!ChannelsActivity.globalFlag)
					{
						break;
					} // fall through
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					Date date = (Date) ChannelsActivity.getDateList(activity).getSelectedItem();
					activity.epgMode = 2;
					ChannelsActivity.getDateList(activity).setVisibility(View.GONE);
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
