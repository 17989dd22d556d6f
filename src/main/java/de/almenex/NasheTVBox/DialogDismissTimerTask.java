package de.almenex.NasheTVBox;

import de.almenex.NasheTVBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class DialogDismissTimerTask extends TimerTask {

   final ChannelPlayerListener2 controller;
   final DialogHolder dialogHolder;
   final Timer timer;

   DialogDismissTimerTask(ChannelPlayerListener2 controller, DialogHolder dialogHolder, Timer timer) {
      this.controller = controller;
      this.dialogHolder = dialogHolder;
      this.timer = timer;
   }

   @Override
   public void run() {
      if (dialogHolder.getDialog() != null) {
         dialogHolder.getDialog().dismiss();
      }
      timer.cancel();
   }

}
