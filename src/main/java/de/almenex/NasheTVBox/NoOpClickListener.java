/*
 * A dialog click listener whose onClick ignores the dialog and the button index and does nothing;
 * the stored activity is never read.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener
{
    final ChannelsActivity activity;

    NoOpClickListener(final ChannelsActivity channelActivity)
    {
        activity = channelActivity;
    }

    @Override
    public void onClick(final DialogInterface dlg, int i)
    {

    }
}
