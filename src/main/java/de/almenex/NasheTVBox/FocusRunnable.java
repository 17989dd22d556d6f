/*
 * Focuses its ChannelsListPostRunnable's view, then tells that view's activity to refresh its
 * selection.
 */
package de.almenex.NasheTVBox;

class FocusRunnable implements Runnable {

	final ChannelsListPostRunnable ctx;

	FocusRunnable(ChannelsListPostRunnable ctx) {
		this.ctx = ctx;
	}
	
	@Override
	public void run() {
		ctx.view.requestFocus();
		ChannelsListView.getActivity(ctx.view).refreshSelection();
	}

}
