/*
 * A click listener for the parental code dialog's cancel button. onClick is empty, so the button
 * runs no code of its own.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class ParentalCodeCancelListener implements android.content.DialogInterface.OnClickListener{

	final ChannelsActivity activity;

	ParentalCodeCancelListener(ChannelsActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
