/*
 * Dialog click listener that keeps a ChannelsActivity reference but does nothing, whichever button
 * is pressed.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;

class ChannelsDialogListener implements DialogInterface.OnClickListener {

   final ChannelsActivity activity;

   ChannelsDialogListener(ChannelsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // do nothing
   }

}
