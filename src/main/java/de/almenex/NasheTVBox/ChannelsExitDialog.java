/*
 * Exit dialog for the channels screen. Confirming sends the close broadcast and finishes the
 * activity reached through the owning listener, and cancelling restores the activity's last focus.
 */
package de.almenex.NasheTVBox;

import android.content.Context;

class ChannelsExitDialog extends ExitDialog {
    final MainMenuCancelListener owner;

    ChannelsExitDialog(MainMenuCancelListener owner, Context context, int theme) {
        super(context, theme);
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.activity.sendCloseBroadcast();
        owner.activity.finish();
    }

    @Override
    public void onCancel() {
        ChannelsActivity.restoreLastFocus(owner.activity);
    }
}
