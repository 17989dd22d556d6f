/*
 * Runnable that requests focus for the VOD groups list of the poster's activity.
 */
package de.almenex.NasheTVBox;

class VodGroupsFocusTask implements Runnable {
	final VodGroupsFocusPoster owner;

	VodGroupsFocusTask(VodGroupsFocusPoster owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ChannelsActivity.getVodGroupsList(this.owner.activity).requestFocus();
	}
}
