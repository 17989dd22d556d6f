/*
 * Check-change listener that keeps a reference to the activity and ignores every change.
 */
package de.almenex.NasheTVBox;

import android.widget.CompoundButton;

class EmptyCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final ChannelsActivity activity;

	EmptyCheckedListener(ChannelsActivity target)
	{
		activity = target;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{

	}
}
