/*
 * Click listener that forwards every click, whichever view raised it, to the owning
 * ChannelsActivity's onButtonClick.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class ChannelsClickListener implements View.OnClickListener 
{
	final ChannelsActivity activity;
	
	ChannelsClickListener(ChannelsActivity activity)
		{
			this.activity = activity;
		}

	@Override
	public void onClick(View v) 
		{
			activity.onButtonClick();
		}
}
