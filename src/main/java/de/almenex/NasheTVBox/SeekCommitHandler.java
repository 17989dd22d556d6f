/*
 * Handler callback that commits a pending seek when message 2 arrives. It hides the seek panel and
 * its views and clears the seek-active flag. It reposts the playback runner after one second,
 * jumps the player by the accumulated seconds, then zeroes the archive shift and the seek seconds.
 */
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
		// Only what == 2 is handled here; any other message returns false, so the Handler's own
		// handleMessage gets it.
		case 2:
			if (ChannelsActivity.getSeekPanel(this.activity).getVisibility() == View.VISIBLE) {
				ChannelsActivity.getSeekBackView(this.activity).setVisibility(View.GONE);
				ChannelsActivity.getSeekPanel(this.activity).setVisibility(View.GONE);
				ChannelsActivity.getSeekForwardView(this.activity).setVisibility(View.GONE);
				ChannelsActivity.getSeekValueView(this.activity).setVisibility(View.GONE);
				ChannelsActivity.getSeekTargetView(this.activity).setVisibility(View.GONE);
			}
			ChannelsActivity.setSeekActive(this.activity, false);
			if (ChannelsActivity.getPlaybackRunner(this.activity) != null) {
				ChannelsActivity.getHandler(this.activity).postDelayed(ChannelsActivity.getPlaybackRunner(this.activity), 1000);
			}
			// Seconds become milliseconds. With the position at 60000 ms and 15 seek seconds, the
			// target is 60000 + 15000 = 75000 ms; a negative count seeks back.
			this.activity.seekTo(this.activity.getCurrentPosition() + (ChannelsActivity.getSeekSeconds(this.activity) * 1000));
			// These are reset only after the seek has used them, so the next seek starts counting
			// from zero.
			ChannelsActivity.setArchiveShift(this.activity, 0L);
			ChannelsActivity.setSeekSeconds(this.activity, 0);
			return true;
		}
		return false;
	}
}
