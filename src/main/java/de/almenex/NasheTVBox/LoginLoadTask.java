/*
 * When run, triggers LoginActivity's periodic check for the activity held by the owning timer
 * task.
 */
package de.almenex.NasheTVBox;

class LoginLoadTask implements Runnable {
	final PeriodicCheckTimerTask owner;

	LoginLoadTask(PeriodicCheckTimerTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LoginActivity.invokePeriodicCheck(this.owner.activity);
	}
}
