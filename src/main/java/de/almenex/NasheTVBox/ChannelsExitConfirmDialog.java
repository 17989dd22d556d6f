/*
 * Confirming exit shuts the activity down before finishing it; cancelling gives focus back to the
 * last focused view, but only while the channel list is visible.
 */
package de.almenex.NasheTVBox;

import android.content.Context;

class ChannelsExitConfirmDialog extends ExitDialog {

   final ChannelsActivity  activity;

   ChannelsExitConfirmDialog(ChannelsActivity channelsactivity, Context context, int titleId) {
      super(context, titleId);
      activity = channelsactivity;
   }

   @Override
   public void onConfirm() {
      activity.shutdown();
      activity.finish();
   }

   @Override
   public void onCancel() {
      if (activity.isListVisible()) {
         activity.SetFocusedView(ChannelsActivity.getLastFocusedView(activity));
      }
   }
}
