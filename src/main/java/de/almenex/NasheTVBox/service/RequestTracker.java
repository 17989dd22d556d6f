/*
 * Keeps one shared record of a pending request, a channel id and a start time, and reports it to
 * the registered ChannelsActivity when dispatch is called. setRequest stores the values before
 * dispatch runs, and reset marks them unset with -1 and 0.
 */
package de.almenex.NasheTVBox.service;

import de.almenex.NasheTVBox.ChannelsActivity;
import de.almenex.NasheTVBox.RequestType;

public class RequestTracker
{
  /**
   * Created on the first getInstance call and then reused by every later call.
   */
  private static RequestTracker instance  = null;
  private ChannelsActivity      activity  = null;
  private int                   channelId;
  private long                  startTime;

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

  public void setRequest(int channelId, long startTime)
  {
    this.channelId = channelId;
    this.startTime = startTime;
  }

  public void setActivity(ChannelsActivity act)
  {
    activity = act;
  }

  public void dispatch(boolean start, RequestType requestType)
  {
    // With no activity, or for a URL_RADIO request, dispatch returns without reporting and keeps
    // the stored request.
    if (activity != null && requestType != RequestType.URL_RADIO)
    {
      if ((hasChannelId()) && (hasStartTime()))
      {
        // The end time passed on is the activity's time base plus its time offset.
        activity.onRequestFinished(channelId, startTime,
          activity.getTimeBase() + activity.getTimeOffset(), start,
          requestType);
      }
      // The stored request is cleared even when nothing was reported, so each stored request is
      // dispatched at most once.
      reset();
    }
  }

  public boolean hasChannelId()
  {
    return channelId != -1;
  }

  public void reset()
  {
    channelId = -1;
    startTime = 0L;
  }

  public boolean hasStartTime()
  {
    return startTime != 0L;
  }

  public int getChannelId()
  {
    return channelId;
  }

  public long getStartTime()
  {
    return startTime;
  }

}
