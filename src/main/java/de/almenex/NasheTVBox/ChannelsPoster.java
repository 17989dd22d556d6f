package de.almenex.NasheTVBox;

import android.os.Handler;

class ChannelsPoster implements Runnable {

   final ChannelsActivity activity;
   final Handler handler;

   ChannelsPoster(ChannelsActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   @Override
   public void run() {
      handler.post(new ChannelsFocusTask2(this));
   }

}
