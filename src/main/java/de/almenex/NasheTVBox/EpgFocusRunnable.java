/*
 * Runnable that, when run, posts an EpgFocusTask to the given Handler, so the EPG list gets focus
 * on that handler's thread.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class EpgFocusRunnable implements Runnable {

	final EPGListView	listView;
	final Handler		handler;

	EpgFocusRunnable(EPGListView epglistview, Handler handler) {
		super();
		listView = epglistview;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new EpgFocusTask(this));
	}
}
