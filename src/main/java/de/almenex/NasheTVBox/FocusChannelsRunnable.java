package de.almenex.NasheTVBox;

class FocusChannelsRunnable implements Runnable 
{
	FocusChannelsRunnable(final ChannelUpdatePoster channelUpdatePoster) 
	{
	   this.owner = channelUpdatePoster;
	}
	
   final ChannelUpdatePoster owner;
   
   // Sets the focus to the channel list, or to the programme list while the guide is shown
   public void run() 
   {
     ChannelsActivity.getFocusView(owner.activity).requestFocus();
   }
}
