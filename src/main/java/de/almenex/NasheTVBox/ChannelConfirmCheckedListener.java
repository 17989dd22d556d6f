/*
 * The checked-change listener of the "don't ask again" box in the live-channel question of
 * playEntry. Its handler is empty, so ticking the box by itself changes no state.
 */
package de.almenex.NasheTVBox;

import android.widget.CompoundButton;

class ChannelConfirmCheckedListener implements CompoundButton.OnCheckedChangeListener {

   final ChannelsActivity activity;

   ChannelConfirmCheckedListener(ChannelsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
   }

}
