package de.almenex.NasheTVBox.service;

import de.almenex.NasheTVBox.ChannelsActivity;
import de.almenex.NasheTVBox.RequestType;

public class RequestTracker
{
  private static RequestTracker instance  = null;
  private ChannelsActivity      activity  = null;
  private int                   requestId;
  private long                  requestTime;

  RequestTracker()
  {
    reset();
  }

  public static RequestTracker getInstance()
  {
    if (instance == null)
    {
      instance = new RequestTracker();
    }
    return instance;
  }

  public void setRequest(int id, long time)
  {
    requestId = id;
    requestTime = time;
  }

  public void setActivity(ChannelsActivity act)
  {
    activity = act;
  }

  public void dispatch(boolean start, RequestType requestType)
  {
    if (activity != null && requestType != RequestType.URL_RADIO)
    {
      if ((hasRequestId()) && (hasRequestTime()))
      {
        activity.onRequestFinished(requestId, requestTime,
          activity.getTimeBase() + activity.getTimeOffset(), start,
          requestType);
      }
      reset();
    }
  }

  public boolean hasRequestId()
  {
    return requestId != -1;
  }

  public void reset()
  {
    requestId = -1;
    requestTime = 0L;
  }

  public boolean hasRequestTime()
  {
    return requestTime != 0L;
  }

  public int getRequestId()
  {
    return requestId;
  }

  public long getRequestTime()
  {
    return requestTime;
  }

}
