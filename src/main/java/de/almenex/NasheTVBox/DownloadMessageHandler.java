/*
 * Handles download and install messages for LoginActivity, but only when
 * LoginActivity.isPieOrNewer returns true, and otherwise ignores every message. The cases have no
 * breaks, so depending on ChannelsActivity.controlFlag, control can fall from one case into the
 * next.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.IOException;

class DownloadMessageHandler extends Handler 
{
	DownloadMessageHandler(final LoginActivity loginActivity) 
	{
	   this.owner = loginActivity;
	}
	
	final LoginActivity owner;
	
	public void handleMessage(final Message message) 
	{
	   final boolean flag = ChannelsActivity.controlFlag;
		final boolean pieOrNewer = LoginActivity.isPieOrNewer();
		
		if (pieOrNewer) 
		{
	      switch (message.what) 
	      {
	         case LoginActivity.MSG_DOWNLOAD_COMPLETE:
		         try 
		         {
			         // message.obj must be a Long download id. The opened file is streamed to
			         // InstallerUtils.installPackage, and on success the method returns without
			         // showing the toast.
			         final ParcelFileDescriptor openDownloadedFile = LoginActivity.getDownloadManager(owner).openDownloadedFile((long)message.obj);
					final FileInputStream in = new FileInputStream(openDownloadedFile.getFileDescriptor());
					
	            	InstallerUtils.installPackage(owner, in, owner.getPackageName());
	            	return;
		         }
		         catch (IOException ex) 
		         {
			        // After an IOException the failure is reported. With the flag true, control
			        // falls into the timeout case, which reports the failure again and then
			        // reaches the install-complete toast.
			        LoginActivity.handleInstallFailed(owner);
			        if (!flag) 
			        {
			           return;
		        	}
		         }
		      	case LoginActivity.MSG_DOWNLOAD_TIMEOUT:
		      	{
			      	// The cast throws ClassCastException if obj is not a Long.
			      	final long longValue = (long)message.obj;
			      	LoginActivity.handleInstallFailed(owner);
			     	if (!flag) 
			     	{
			     	   return;
			        }
		      	}
		      	case LoginActivity.MSG_INSTALL_COMPLETE:
		      	{
			      // Reached directly for MSG_INSTALL_COMPLETE, or by falling through from the
			      // earlier cases when controlFlag is true.
			      AppSettings2.showTextToast(owner, owner.getResources().getString(R.string.install_complete), Toast.LENGTH_LONG);
		      	}
	        	default: 
	        	{
	        		break;
	        	}
	     }
      }
	}
}
