/*
 * When run, requests focus for the EPG view of the activity held by the ChannelsPostTask passed
 * in.
 */
package de.almenex.NasheTVBox;

class EpgListFocusTask implements Runnable
{
    final ChannelsPostTask postTask;

    EpgListFocusTask(final ChannelsPostTask task)
    {
        this.postTask = task;
    }

    @Override
    public void run()
    {
        ChannelsActivity.getEpgView(postTask.activity).requestFocus();
    }
}
