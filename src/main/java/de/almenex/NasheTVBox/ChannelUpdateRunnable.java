/*
 * Deferred task that shows a program on the activity's on-screen display. It pairs the stored item
 * id and title with the current channel's id and title, which are read when the task runs rather
 * than when it is created.
 */
package de.almenex.NasheTVBox;

class ChannelUpdateRunnable implements Runnable {

	final long itemId;
	final ChannelsActivity activity;
	final String title;
	
	ChannelUpdateRunnable(ChannelsActivity act, long anItemId, String aTitle) {
		activity = act;
		itemId = anItemId;
		title = aTitle;
	}
	
	@Override
	public void run() {
		ChannelsActivity.getOsd(activity).showProgram(ChannelsActivity.getCurrentChannel(activity).getChannelId(),
				itemId,
				ChannelsActivity.getCurrentChannel(activity).getTitle(),
				title);
	}
}
