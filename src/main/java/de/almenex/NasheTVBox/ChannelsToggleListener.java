/*
 * Checked-state listener that holds a ChannelsActivity reference; its callback is empty, so
 * toggling the button has no effect here.
 */
package de.almenex.NasheTVBox;

import android.widget.CompoundButton;

class ChannelsToggleListener implements CompoundButton.OnCheckedChangeListener {

   final ChannelsActivity activity;

   ChannelsToggleListener(ChannelsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
   }

}
