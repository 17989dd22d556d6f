/*
 * Makes ChannelsActivity follow the aspect-ratio dialog: picking an option sets the ratio at once
 * through setAspectRatio with false, and applying it schedules an AspectRatioApplyTask 300 ms
 * later on a new Timer.
 */
package de.almenex.NasheTVBox;

import android.content.Context;

import de.almenex.NasheTVBox.service.DialogHolder;

import java.util.Timer;

class ChannelsAspectRatioDialog extends AspectRatioDialog
{
	final ChannelsActivity activity;
	
	ChannelsAspectRatioDialog(ChannelsActivity activity, Context context, DialogHolder dialogListener, int selected)
		{
			super(context, dialogListener, selected);
			
			this.activity = activity;
		}
	
	@Override
	public void onOptionSelected(DialogHolder dialogHolder, int value)
		{
			ChannelsActivity.setAspectRatio ( activity, value, false );
		}

	@Override
	public void onOptionApplied(DialogHolder dialogHolder, int value)
		{
			if ( dialogHolder != null )
			{
					final Timer timer = new Timer();
					// The timer is handed to the task so it is reachable when the task runs; with
					// no holder, nothing is scheduled.
					timer.schedule(new AspectRatioApplyTask(this, dialogHolder, timer, value), 300);
			}
	}

}
