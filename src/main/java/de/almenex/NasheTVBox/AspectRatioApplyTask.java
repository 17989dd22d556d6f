/*
 * A TimerTask that closes the aspect-ratio dialog from the Timer's thread and cancels the timer.
 * It then posts ChannelsRefreshTask to the activity's UI thread, because views may only be changed
 * there.
 */
package de.almenex.NasheTVBox;

import de.almenex.NasheTVBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class AspectRatioApplyTask extends TimerTask {
	final ChannelsAspectRatioDialog owner;
	final DialogHolder dialogSource;
	final Timer timer;
	final int aspectMode;

	AspectRatioApplyTask(ChannelsAspectRatioDialog owner, DialogHolder dialogSource, Timer timer, int aspectMode) {
		this.owner = owner;
		this.dialogSource = dialogSource;
		this.timer = timer;
		this.aspectMode = aspectMode;
	}

	@Override
	public void run() {
		if (this.dialogSource.getDialog() != null) {
			this.dialogSource.getDialog().dismiss();
		}
		this.timer.cancel();
		this.owner.activity.runOnUiThread(new ChannelsRefreshTask(this));
	}
}
