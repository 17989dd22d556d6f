/*
 * When run, starts LoginActivity's server request for the activity held by the owning thread.
 */
package de.almenex.NasheTVBox;

class LoginRefreshTask implements Runnable {
	final UpdateCheckThread owner;

	LoginRefreshTask(UpdateCheckThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LoginActivity.startServerRequest(this.owner.activity);
	}
}
