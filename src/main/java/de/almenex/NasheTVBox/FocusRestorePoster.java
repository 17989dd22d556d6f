/*
 * When run, posts a FocusRestoreTask through the stored Handler, so the stored view gets focus on
 * that Handler's thread and not on the thread running this.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;
import android.view.View;

class FocusRestorePoster implements Runnable 
{
	FocusRestorePoster(final ChannelsActivity owner, final Handler handler, final View view) 
	{
	   this.owner = owner;
		this.handler = handler;
		this.view = view;
	}
	
   final ChannelsActivity owner;
	final Handler handler;
	final View view;
   
   public void run() 
   {
   	handler.post(new FocusRestoreTask(this));
   }
}
