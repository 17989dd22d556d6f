/*
 * Exit confirmation dialog for ChannelsActivity: confirming runs the activity's cleanUp and then
 * finishes it, while cancelling only moves focus back to the last focused view when the activity
 * asks for that.
 */
package de.almenex.NasheTVBox;

import android.content.Context;

class ExitConfirmDialog extends ExitDialog
{
	final ChannelsActivity activity;
	
	ExitConfirmDialog(ChannelsActivity activity, Context context, int theme)
		{
			super(context, theme);
			
			this.activity = activity;
		}

	
	@Override
	public void onConfirm()
		{
			activity.cleanUp();
			activity.finish(); 
		}

	
	@Override
	public void onCancel()
		{
			if ( activity.shouldRestoreFocus()  ) activity.SetFocusedView ( ChannelsActivity.getLastFocusedView ( activity ) );
		}
}
