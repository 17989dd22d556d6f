/*
 * Dialog cancel listener bound to a ChannelsActivity; its onCancel body is empty, so cancelling a
 * dialog runs no app code.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class ChannelsCancelListener implements DialogInterface.OnCancelListener
{
	final ChannelsActivity activity;
	
	ChannelsCancelListener(ChannelsActivity activity)
		{
			this.activity = activity;
		}

	
	@Override
	public void onCancel(DialogInterface dialog)
		{
		}
}
