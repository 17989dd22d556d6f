/*
 * Selection listener for VOD groups: the selected group's index goes to
 * ChannelsActivity.selectVodGroup unless the activity is loading. A one-shot ignore flag on the
 * activity lets code change the selection without loading a group, because the next callback only
 * clears that flag.
 */
package de.almenex.NasheTVBox;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.NasheTVBox.service.AppServices;
import de.almenex.NasheTVBox.service.IndexLabel;

public class VodGroupSelectionListener implements AdapterView.OnItemSelectedListener {
    final ChannelsActivity activity;
    private ChannelsActivity channelsActivity;
    private AppServices services;

    public VodGroupSelectionListener(final ChannelsActivity activity, final ChannelsActivity channelsActivity, final AppServices services) {
        this.activity = activity;
        this.channelsActivity = channelsActivity;
        this.services = services;
    }

    @Override
    public void onNothingSelected(final AdapterView<?> av) {
    }

    @Override
    public void onItemSelected(final AdapterView<?> av, final View view, final int position, final long id) {
        // While the flag is set, this callback is swallowed and the flag reset, so only the
        // following selection loads a group.
        if (!ChannelsActivity.isIgnoringSelection(activity)) {
            final IndexLabel group = (IndexLabel) av.getItemAtPosition(position);
            // A null item or a selection made while loading is dropped, not queued for later.
            if (group != null && !ChannelsActivity.isLoading(activity)) {
                ChannelsActivity.selectVodGroup(activity, group.getIndex());
            }
        } else {
            ChannelsActivity.setIgnoringSelection(activity, false);
        }
    }
}
