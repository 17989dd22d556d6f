/*
 * Timer task that closes the holder's dialog if there is one, then cancels its own timer so the
 * timer thread stops after this single run.
 */
package de.almenex.NasheTVBox;

import de.almenex.NasheTVBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class VodTrackDialogDismissTask extends TimerTask {

   final VodAudioTrackDialog controller;
   final DialogHolder dialogHolder;
   final Timer timer;

   VodTrackDialogDismissTask(VodAudioTrackDialog controller, DialogHolder dialogHolder, Timer timer) {
      this.controller = controller;
      this.dialogHolder = dialogHolder;
      this.timer = timer;
   }

   @Override
   public void run() {
      // The holder may no longer have a dialog by now; then only the timer is cancelled.
      if (dialogHolder.getDialog() != null) {
         dialogHolder.getDialog().dismiss();
      }
      timer.cancel();
   }

}
