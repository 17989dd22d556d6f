/*
 * Runs for an UpdateCheckThread: clears the login status text, shows a long toast when the device
 * has no network, and then starts the server request through LoginActivity, except when offline
 * with ChannelsActivity.altMode false.
 */
package de.almenex.NasheTVBox;

import android.widget.Toast;

class ConnectionCheckRunnable implements Runnable
{
  final UpdateCheckThread owner;

  ConnectionCheckRunnable(UpdateCheckThread updateCheckThread)
  {
    this.owner = updateCheckThread;
  }

  @Override
public void run()
  {
    LoginActivity.invokeShowStatus(owner.activity, "", false);
    if (!AppUtils.isNetworkConnected(owner.activity))
    {
      Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
      if (!ChannelsActivity.altMode)
        return;
    }
    LoginActivity.startServerRequest(owner.activity);
  }
}
