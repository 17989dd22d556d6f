/*
 * Dialog button listener whose onClick ignores both the dialog and the which argument, so any
 * button wired to it runs no app code.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class ChannelsNoopDialogListener implements DialogInterface.OnClickListener
{
	final ChannelsActivity activity;

	
	ChannelsNoopDialogListener(ChannelsActivity activity)
		{
			this.activity = activity;
		}

	
	@Override
	public void onClick(DialogInterface dialog, int which)
		{
		}
}
