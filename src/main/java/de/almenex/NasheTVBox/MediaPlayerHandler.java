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
			if (mp != null && ChannelsActivity.S(this.activity)) {
				ChannelsActivity.e(this.activity, false);
				ChannelsActivity.a(this.activity, mp);
			}
			return true;
		}
		return false;
	}
}
