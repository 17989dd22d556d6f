/*
 * When run, moves input focus to the view ChannelsActivity.getFocusView returns for the activity
 * reached through the target's owner.
 */
package de.almenex.NasheTVBox;

class DateListExitFocusTask implements Runnable {
   final ChannelKeyPostRunnable focusTarget;

   DateListExitFocusTask(ChannelKeyPostRunnable focusTarget) {
      this.focusTarget = focusTarget;
   }

   @Override
   public void run() {
      ChannelsActivity.getFocusView(focusTarget.owner.activity).requestFocus();
   }
}
