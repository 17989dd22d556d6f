/*
 * When run, posts a new TabFocusTask holding this runnable to the given handler, so the task runs
 * on a later pass of that handler's queue.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class VodGroupsRunnable implements Runnable
{
    final VODGroupsListView view;
    final Handler handler;
    
	VodGroupsRunnable(VODGroupsListView view, Handler handler) 
	{
	    this.view = view;
	    this.handler = handler;
	}
	
    @Override
    public void run() 
    {
    	handler.post(new TabFocusTask(this));
    }
}
