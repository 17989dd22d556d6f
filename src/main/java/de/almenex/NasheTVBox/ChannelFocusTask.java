/*
 * Runnable that gives keyboard focus to the view ChannelsActivity.getFocusView returns for the
 * activity its parent runnable holds.
 */
package de.almenex.NasheTVBox;

class ChannelFocusTask implements Runnable {

   final ChannelsActivityPostRunnable  parent;

   ChannelFocusTask(ChannelsActivityPostRunnable channelsactivitypostrunnable) {
      super();
      parent = channelsactivitypostrunnable;
   }

   @Override
   public void run() {
      ChannelsActivity.getFocusView(parent.activity).requestFocus();
   }
}
