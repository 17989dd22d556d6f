/*
 * The callback behind stateHandler. stepTime sends message 1 once 1.5 s have passed without
 * another key press, and this callback then applies the accumulated time shift to an archive or
 * live stream.
 */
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
			// Seek mode ends and the paused playback timer is posted again. pendingShift is moved
			// into archiveShift and the step counters are zeroed before applyArchiveShift restarts
			// the stream.
			ChannelsActivity.setSeekActive(this.activity, false);
			if (ChannelsActivity.getPlaybackRunner(this.activity) != null) {
				ChannelsActivity.getHandler(this.activity).postDelayed(ChannelsActivity.getPlaybackRunner(this.activity), 1000);
			}
			ChannelsActivity.setArchiveShift(this.activity, ChannelsActivity.getPendingShift(this.activity));
			ChannelsActivity.setPendingShift(this.activity, 0L);
			ChannelsActivity.setPendingSteps(this.activity, 0);
			ChannelsActivity.applyArchiveShift(this.activity);
			return true;
		}
		// Other message codes are not handled and are left to the Handler.
		return false;
	}
}
