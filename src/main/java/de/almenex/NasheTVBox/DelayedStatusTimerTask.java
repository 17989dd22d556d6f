/*
 * When the timer fires, this hands the stored text to a LoginViewUpdater on the login activity's
 * UI thread, where it is shown as a status.
 */
package de.almenex.NasheTVBox;

import java.util.TimerTask;

class DelayedStatusTimerTask extends TimerTask {
	final LoginActivity activity;
	final String text;

	DelayedStatusTimerTask(LoginActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		this.activity.runOnUiThread(new LoginViewUpdater(this));
	}
}
