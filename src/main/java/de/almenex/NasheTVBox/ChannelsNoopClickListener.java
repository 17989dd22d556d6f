/*
 * View click listener with an empty onClick, so clicks on a view wired to it trigger nothing.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class ChannelsNoopClickListener implements View.OnClickListener 
{
	final ChannelsActivity activity;
	
	ChannelsNoopClickListener(ChannelsActivity activity)
		{
			this.activity = activity;
		}
	
	@Override
	public void onClick(View view) 
		{
		}
}
