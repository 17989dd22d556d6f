package de.almenex.NasheTVBox;

import java.util.TimerTask;

class LoginTimerTask3 extends TimerTask {
	final LoginActivity activity;
	final String text;

	LoginTimerTask3(LoginActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		this.activity.runOnUiThread(new LoginViewUpdater(this));
	}
}
