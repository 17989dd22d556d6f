/*
 * Runnable that gives focus to the activity's video list, reached through the owning
 * ChannelsPageRunnable.
 */
package de.almenex.NasheTVBox;

class VodGridFocusTask implements Runnable {
	final ChannelsPageRunnable owner;

	VodGridFocusTask(ChannelsPageRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ChannelsActivity.getVideoList(this.owner.activity).requestFocus();
	}
}
