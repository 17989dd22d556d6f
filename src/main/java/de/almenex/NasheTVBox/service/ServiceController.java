/*
 * Contract for a service component: initialize it with a Context, toggle its visibility and
 * enabled state, set the session id, user name and listener, and query its session type and
 * connection state.
 */
package de.almenex.NasheTVBox.service;

import android.content.Context;

import de.almenex.NasheTVBox.ServiceListener;
import de.almenex.NasheTVBox.ServiceType;

public interface ServiceController
{
  void initialize(Context ctx);

  void setVisible(boolean visible);

  void setEnabled(boolean enabled);

  void setSessionId(String password);

  void setListener(ServiceListener listener);

  ServiceType getSession();

  boolean isConnected();

  void setUserName(String userName);
}
