/*
 * Item-selection listener for a list of ChannelList groups. Unless the activity's selection lock
 * is set, the selected item's group id becomes the activity's current group and is shown. A
 * selection made while locked is ignored once, and the lock is cleared.
 */
package de.almenex.NasheTVBox;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.NasheTVBox.service.AppServices;
import de.almenex.NasheTVBox.service.ChannelList;

public class ChannelSelectListener implements AdapterView.OnItemSelectedListener {

    /**
     * Kept apart from activity: showGroup is called on channels, while the lock and current group
     * live on activity.
     */
    private ChannelsActivity channels;
    private AppServices appState;
    final ChannelsActivity activity;

    public ChannelSelectListener(ChannelsActivity parent, ChannelsActivity channels, AppServices appState) {
        this.activity = parent;
        this.channels = channels;
        this.appState = appState;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        if (!ChannelsActivity.isSelectionLocked(this.activity)) {
            ChannelList channel = (ChannelList) parent.getItemAtPosition(position);
            if (channel != null) {
                int channelNumber = channel.getGroupId();
                this.activity.setCurrentGroup(channelNumber);
                this.channels.showGroup(channelNumber);
            }
            if (!ChannelsActivity.releaseMode) {
                return;
            }
        }
        ChannelsActivity.setSelectionLocked(this.activity, false);
    }

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
