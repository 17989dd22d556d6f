/*
 * Handler callback that starts a prepared media player only while the activity still has a start
 * pending.
 */
package de.almenex.NasheTVBox;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

class MediaPlayerHandler implements Handler.Callback {
	final ChannelsActivity activity;

	MediaPlayerHandler(ChannelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MediaPlayer mp = (MediaPlayer) msg.obj;
			// Message 1 carries the player in obj; the flag is cleared before starting, so a
			// repeated message cannot start it twice.
			if (mp != null && ChannelsActivity.isStartPending(this.activity)) {
				ChannelsActivity.setStartPending(this.activity, false);
				ChannelsActivity.startPreparedPlayer(this.activity, mp);
			}
			return true;
		}
		// Returning false for other codes leaves them to the Handler's own handleMessage.
		return false;
	}
}
