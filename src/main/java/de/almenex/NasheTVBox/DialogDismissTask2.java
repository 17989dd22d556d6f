package de.almenex.NasheTVBox;

import java.util.Timer;
import java.util.TimerTask;

import de.almenex.NasheTVBox.service.DialogHolder;

class DialogDismissTask2 extends TimerTask
{
   DialogDismissTask2(final ChannelPlayerListener channelPlayerListener, final DialogHolder dialogOwner, final Timer timer)
   {
      this.owner = channelPlayerListener;
      this.dialogOwner = dialogOwner;
      this.timer = timer;
   }
   
   final ChannelPlayerListener owner;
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
