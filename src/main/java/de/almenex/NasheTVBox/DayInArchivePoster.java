/*
 * When run, queues a ContentFocusRunnable on the stored handler, so that work happens after
 * messages already in its queue.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class DayInArchivePoster implements Runnable {
	final DayInArchiveListView view;
	final Handler handler;

	DayInArchivePoster(DayInArchiveListView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new ContentFocusRunnable(this));
	}
}
