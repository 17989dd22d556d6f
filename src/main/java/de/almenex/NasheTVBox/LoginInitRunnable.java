package de.almenex.NasheTVBox;

class LoginInitRunnable implements Runnable 
{
	LoginInitRunnable(final LoginActivity owner) 
	{
	   this.owner = owner;
	}
	
   final LoginActivity owner;
   
   public void run() 
   {
   	LoginActivity.invokeHideConnectionInfo(owner);
   	LoginActivity.invokeSetSilentInputVisible(owner, false);
   	LoginActivity.invokeSetInputVisible(owner, true);
		LoginActivity.invokeShowConnecting(owner);
   }
}
