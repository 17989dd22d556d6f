package de.almenex.NasheTVBox.service;

import android.content.Context;

import de.almenex.NasheTVBox.ServiceType;

public interface PlayerState
{
  public void initialize(Context context);
  public String getToken();
  public boolean isActive();
  public int getStatus();
  public long getTimestamp();
  public boolean isReady();
  public ServiceType getSession();
  public String getUserName();
}
