/*
 * AlertDialog builder that stores a ChannelsActivity reference but otherwise acts like the
 * platform builder: create hands straight to the superclass and the view click handler does
 * nothing.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

class ChannelsDialogBuilder extends AlertDialog.Builder implements View.OnClickListener 
{
	final ChannelsActivity activity;
	
	
	public ChannelsDialogBuilder(ChannelsActivity activity, Context context)
		{
			super(context);
			
			this.activity = activity;
		}
	
	public ChannelsDialogBuilder(ChannelsActivity activity, Context context, int themeResId)
		{
			super(context, themeResId);
			
			this.activity = activity;
		}
	

	@Override
	public AlertDialog create()
		{
			return super.create();
		}
	

	@Override
	public void onClick(View v)
		{
		}

}
