/*
 * Runnable that, each time it runs, posts a new BookmarkFocusTask wrapping itself to the stored
 * Handler, so that task runs later on the handler's thread rather than inline.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class HandlerPostRunnable implements Runnable 
{
	final ChannelsActivity activity;
	final Handler          handler;
	
	
	HandlerPostRunnable(ChannelsActivity activity, Handler handler)
		{
			this.activity = activity;
			this.handler  = handler;
		}

	@Override
	public void run()
		{
			handler.post(new BookmarkFocusTask(this));
		}
}
