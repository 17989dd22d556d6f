package de.almenex.NasheTVBox;

class FocusChannelsRunnable implements Runnable 
{
	FocusChannelsRunnable(final ChannelUpdatePoster channelUpdatePoster) 
	{
	   this.owner = channelUpdatePoster;
	}
	
   final ChannelUpdatePoster owner;
   
   // Sets the focus to the channels list view
   public void run() 
   {
     ChannelsActivity.getChannelsList(owner.activity).requestFocus();
   }
}
