/*
 * Moves focus to the view held by its DayInArchivePoster owner, reading that view when it runs.
 */
package de.almenex.NasheTVBox;

class ContentFocusRunnable implements Runnable {
	final DayInArchivePoster owner;

	ContentFocusRunnable(DayInArchivePoster aOwner) {
		owner = aOwner;
	}
	
	@Override
	public void run() {
		owner.view.requestFocus();
	}

}
