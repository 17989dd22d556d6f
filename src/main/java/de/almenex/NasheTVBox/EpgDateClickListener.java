/*
 * Reacts to a click on the date list of ChannelsActivity: the clicked day's time is given to the
 * EPG adapter, and then the EPG is refreshed.
 */
package de.almenex.NasheTVBox;

import android.view.View;
import android.widget.AdapterView;

import java.util.Date;

// Reloads the EPG for a newly clicked date.
class EpgDateClickListener implements AdapterView.OnItemClickListener
{
	final ChannelsActivity activity;
	
	EpgDateClickListener(ChannelsActivity activity)
		{
			this.activity = activity;
		}

	
	@SuppressWarnings("boxing")
	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id)
		{
			// A click on the row that is already selected is ignored, so clicking the current day
			// again does not reload the EPG.
			if(ChannelsActivity.getDateList(activity).getSelectedItemPosition() != position)
			{
				// The date list's adapter holds Date items. The EPG adapter takes that date's time
				// in milliseconds.
				Date currentDate = (Date) ChannelsActivity.getDateList(activity).getAdapter().getItem(position);
				ChannelsActivity.getEpgAdapter(activity).setDate(currentDate.getTime());
				activity.refreshEpg();
			}
		}
}
