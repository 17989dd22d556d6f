/*
 * Moves input focus to the video list of the owner's activity when this task is run.
 */
package de.almenex.NasheTVBox;

class BookmarkFocusTask implements Runnable {
	final HandlerPostRunnable owner;

	BookmarkFocusTask(HandlerPostRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ChannelsActivity.getVideoList(this.owner.activity).requestFocus();
	}
}
