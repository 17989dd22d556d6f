/*
 * When run, posts a ViewFocusRunnable built from this poster to the stored handler, deferring that
 * work.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class VodPageListPoster implements Runnable {
	final VODPageListView view;
	final Handler handler;

	VodPageListPoster(VODPageListView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.post(new ViewFocusRunnable(this));
	}
}
