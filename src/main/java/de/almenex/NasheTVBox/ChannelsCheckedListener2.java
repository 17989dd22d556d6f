package de.almenex.NasheTVBox;

import android.widget.CompoundButton;

class ChannelsCheckedListener2 implements CompoundButton.OnCheckedChangeListener {

   final ChannelsActivity activity;

   ChannelsCheckedListener2(ChannelsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
   }

}
