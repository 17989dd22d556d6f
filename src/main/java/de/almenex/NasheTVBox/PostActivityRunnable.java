/*
 * When run, posts a new FocusRequester wrapping this runnable to the stored handler, so the focus
 * work happens on a later pass of that handler's queue.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class PostActivityRunnable implements Runnable 
{
	PostActivityRunnable(final ChannelsActivity channelsActivity, final Handler handler) 
	{
	   this.owner = channelsActivity;
	   this.handler = handler;
	}

	final ChannelsActivity owner;
	final Handler handler;
   
   public void run() 
   {
      handler.post(new FocusRequester(this));
   }
}
