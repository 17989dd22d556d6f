/*
 * Forwards a click on whichever view it is attached to to the activity's onButtonClick.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class ActivityClickListener implements View.OnClickListener
{
	final ChannelsActivity activity;

	ActivityClickListener(ChannelsActivity target)
	{
		activity = target;
	}

	@Override
	public void onClick(View v)
	{
		activity.onButtonClick();
	}
}
