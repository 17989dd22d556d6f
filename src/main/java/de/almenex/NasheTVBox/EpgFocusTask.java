/*
 * Posted by EpgFocusRunnable; requests focus for the list view that runnable holds.
 */
package de.almenex.NasheTVBox;

class EpgFocusTask implements Runnable {

	final EpgFocusRunnable	parent;

	EpgFocusTask(EpgFocusRunnable epgfocusrunnable) {
		super();
		parent = epgfocusrunnable;
	}

	@Override
	public void run() {
		parent.listView.requestFocus();
	}
}
