/*
 * Runnable that, when run, posts a VodGroupsFocusTask to the given handler, so focus moves to the
 * VOD groups list on that handler's thread.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class VodGroupsFocusPoster implements Runnable {

   final ChannelsActivity activity;
   final Handler handler;

   VodGroupsFocusPoster(ChannelsActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   @Override
   public void run() {
      handler.post(new VodGroupsFocusTask(this));
   }

}
