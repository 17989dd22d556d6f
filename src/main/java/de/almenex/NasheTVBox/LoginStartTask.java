/*
 * When run, asks LoginActivity to schedule the subscription check for the owning timer task's
 * activity.
 */
package de.almenex.NasheTVBox;

class LoginStartTask implements Runnable {
	final LoginTimerTask owner;

	LoginStartTask(LoginTimerTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LoginActivity.invokeScheduleSubscriptionCheck(this.owner.activity);
	}
}
