/*
 * Gives callers a service result's status, its error details and its channel, time and session,
 * and can show the error as a toast.
 */
package de.almenex.NasheTVBox.service;

import android.content.Context;

import de.almenex.NasheTVBox.ServiceType;

public interface ServiceResponse
{
  public void showErrorToast(Context context);
  public String getErrorMessage();
  public boolean isActive();
  public int getChannelId();
  public long getTimestamp();
  public boolean isReady();
  public ServiceType getSession();
  public String getErrorCode();
}
