/*
 * Exit dialog tied to the channels activity: confirming passes the fixed code 5673 to the
 * activity's handleCode method, while cancelling does nothing.
 */
package de.almenex.NasheTVBox;

import android.content.Context;

class ActivityDialog extends ExitDialog {
    final ChannelsActivity activity;

    ActivityDialog(ChannelsActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        this.activity.handleCode(5673);
    }
}
