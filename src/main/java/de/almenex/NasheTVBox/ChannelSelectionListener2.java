package de.almenex.NasheTVBox;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.NasheTVBox.service.AppServices;
import de.almenex.NasheTVBox.service.IndexLabel;

public class ChannelSelectionListener2 implements AdapterView.OnItemSelectedListener {
    final ChannelsActivity activity;
    private ChannelsActivity channelsActivity;
    private AppServices channelList;

    public ChannelSelectionListener2(final ChannelsActivity activity, final ChannelsActivity channelsActivity, final AppServices channelList) {
        this.activity = activity;
        this.channelsActivity = channelsActivity;
        this.channelList = channelList;
    }

    @Override
    public void onNothingSelected(final AdapterView<?> av) {
    }

    @Override
    public void onItemSelected(final AdapterView<?> av, final View view, final int position, final long id) {
        if (!ChannelsActivity.isIgnoringSelection(activity)) {
            final IndexLabel str = (IndexLabel) av.getItemAtPosition(position);
            if (str != null && !ChannelsActivity.isListLocked(activity)) {
                ChannelsActivity.jumpToIndex(activity, str.getIndex());
            }
        } else {
            ChannelsActivity.setIgnoringSelection(activity, false);
        }
    }
}
