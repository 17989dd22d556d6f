/*
 * Dismisses the owner popup's window after a 100 ms sleep on whichever thread runs it. If the
 * sleep is interrupted, the stack trace is printed and the popup stays open.
 */
package de.almenex.NasheTVBox;

class DelayedDismissRunnable implements Runnable 
{
   DelayedDismissRunnable(final BasePopup basePopup) 
   {
      this.owner = basePopup;
   }
   
   final BasePopup owner;
   
   public void run() 
   {
      try 
      {
         Thread.sleep(100L);
         owner.popupWindow.dismiss();
      } 
      catch (InterruptedException interruptedException) 
      {
         interruptedException.printStackTrace();
      }
   }
}
