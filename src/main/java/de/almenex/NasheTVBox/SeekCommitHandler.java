package de.almenex.NasheTVBox;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SeekCommitHandler implements Handler.Callback {
	final ChannelsActivity activity;

	SeekCommitHandler(ChannelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			if (ChannelsActivity.P(this.activity).getVisibility() == View.VISIBLE) {
				ChannelsActivity.db(this.activity).setVisibility(View.GONE);
				ChannelsActivity.P(this.activity).setVisibility(View.GONE);
				ChannelsActivity.g(this.activity).setVisibility(View.GONE);
				ChannelsActivity.h(this.activity).setVisibility(View.GONE);
				ChannelsActivity.t(this.activity).setVisibility(View.GONE);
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
