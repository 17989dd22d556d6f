/*
 * When run, queues a ListFocusRunnable built from this task on the stored handler, deferring that
 * work one more step.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class DayInArchiveTask implements Runnable {
	final DayInArchiveListView view;
	final Handler handler;

	DayInArchiveTask(DayInArchiveListView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.post(new ListFocusRunnable(this));
	}
}
