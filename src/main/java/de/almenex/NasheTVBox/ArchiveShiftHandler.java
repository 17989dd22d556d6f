package de.almenex.NasheTVBox;

import android.os.Handler;
import android.os.Message;

class ArchiveShiftHandler implements Handler.Callback {
	final ChannelsActivity activity;

	ArchiveShiftHandler(ChannelsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ChannelsActivity.a(this.activity, false);
			if (ChannelsActivity.hb(this.activity) != null) {
				ChannelsActivity.n(this.activity).postDelayed(ChannelsActivity.hb(this.activity), 1000);
			}
			ChannelsActivity.d(this.activity, ChannelsActivity.Y(this.activity));
			ChannelsActivity.a(this.activity, 0L);
			ChannelsActivity.i(this.activity, 0);
			ChannelsActivity.N(this.activity);
			return true;
		}
		return false;
	}
}
