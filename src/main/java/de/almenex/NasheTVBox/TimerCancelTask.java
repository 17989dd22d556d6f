/*
 * Timer task that closes the dialog held by the source, if there is one, and then cancels the
 * timer that ran it.
 */
package de.almenex.NasheTVBox;

import de.almenex.NasheTVBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class TimerCancelTask extends TimerTask {
	final ServerSelectAction owner;
	final DialogHolder dialogSource;
	final Timer timer;

	TimerCancelTask(ServerSelectAction owner, DialogHolder dialogSource, Timer timer) {
		this.owner = owner;
		this.dialogSource = dialogSource;
		this.timer = timer;
	}

	@Override
	public void run() {
		if (this.dialogSource.getDialog() != null) {
			this.dialogSource.getDialog().dismiss();
		}
		// Cancelling from inside the task lets this run finish but stops any further runs on that
		// timer.
		this.timer.cancel();
	}
}
