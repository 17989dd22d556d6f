/*
 * Fires once on the Timer thread. It dismisses the holder's dialog when one is still set, then
 * cancels the Timer so the Timer's thread stops and the task does not run again.
 */
package de.almenex.NasheTVBox;

import java.util.Timer;
import java.util.TimerTask;

import de.almenex.NasheTVBox.service.DialogHolder;

class LiveTrackDialogDismissTask extends TimerTask
{
   LiveTrackDialogDismissTask(final LiveAudioTrackDialog liveAudioTrackDialog, final DialogHolder dialogOwner, final Timer timer)
   {
      this.owner = liveAudioTrackDialog;
      this.dialogOwner = dialogOwner;
      this.timer = timer;
   }
   
   final LiveAudioTrackDialog owner;
   final DialogHolder dialogOwner;
   final Timer timer;
   
   public void run() 
   {
      if (dialogOwner.getDialog() != null) 
      {
         dialogOwner.getDialog().dismiss();
      }
      
      timer.cancel();
   }
}
