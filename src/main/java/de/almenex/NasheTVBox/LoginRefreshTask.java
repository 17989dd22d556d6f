package de.almenex.NasheTVBox;

class LoginRefreshTask implements Runnable {
	final LoginResponseThread owner;

	LoginRefreshTask(LoginResponseThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LoginActivity.startServerRequest(this.owner.activity);
	}
}
