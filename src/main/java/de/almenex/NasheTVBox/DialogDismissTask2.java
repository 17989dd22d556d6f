package de.almenex.NasheTVBox;

import java.util.Timer;
import java.util.TimerTask;

import de.almenex.NasheTVBox.service.DialogOwner;

class DialogDismissTask2 extends TimerTask
{
   DialogDismissTask2(final ChannelPlayerListener channelPlayerListener, final DialogOwner dialogOwner, final Timer timer)
   {
      this.owner = channelPlayerListener;
      this.dialogOwner = dialogOwner;
      this.timer = timer;
   }
   
   final ChannelPlayerListener owner;
   final DialogOwner dialogOwner;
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
