/*
 * Timer callback that holds a title and message for LoginActivity; when the timer fires, it hands
 * a LoginRetryTask to the activity's UI thread.
 */
package de.almenex.NasheTVBox;

import java.util.TimerTask;

class LoginTimeoutTask extends TimerTask {

	final LoginActivity	activity;
	final String		message;
	final String		title;

	LoginTimeoutTask(LoginActivity loginactivity, String s, String s1) {
		super();
		activity = loginactivity;
		title = s;
		message = s1;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new LoginRetryTask(this));
	}
}
