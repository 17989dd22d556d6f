package de.almenex.NasheTVBox;

class LoginLoadTask implements Runnable {
	final LoginTimerTask2 owner;

	LoginLoadTask(LoginTimerTask2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LoginActivity.invokePeriodicCheck(this.owner.activity);
	}
}
