package de.almenex.NasheTVBox;

import android.os.Handler;
import android.os.Message;

class ChannelsSeekHandler implements Handler.Callback {
	final ChannelsActivity activity;

	ChannelsSeekHandler(ChannelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			if (ChannelsActivity.P(this.activity).getVisibility() == 0) {
				ChannelsActivity.db(this.activity).setVisibility(8);
				ChannelsActivity.P(this.activity).setVisibility(8);
				ChannelsActivity.g(this.activity).setVisibility(8);
				ChannelsActivity.h(this.activity).setVisibility(8);
				ChannelsActivity.t(this.activity).setVisibility(8);
			}
			ChannelsActivity.a(this.activity, false);
			if (ChannelsActivity.hb(this.activity) != null) {
				ChannelsActivity.n(this.activity).postDelayed(ChannelsActivity.hb(this.activity), 1000);
			}
			this.activity.seekTo(this.activity.getCurrentPosition() + (ChannelsActivity.L(this.activity) * 1000));
			ChannelsActivity.d(this.activity, 0L);
			ChannelsActivity.f(this.activity, 0);
			return true;
		}
		return false;
	}
}
