/*
 * Moves focus to the view held by its DayInArchiveTask owner when it runs.
 */
package de.almenex.NasheTVBox;

class ListFocusRunnable implements Runnable {

	final DayInArchiveTask owner;

	ListFocusRunnable(DayInArchiveTask aOwner) {
		owner = aOwner;
	}
	
	@Override
	public void run() {
		owner.view.requestFocus();
	}

}
