package de.almenex.NasheTVBox;

class FocusRequestTask2 implements Runnable
{
    final ChannelsPostTask postTask;

    FocusRequestTask2(final ChannelsPostTask task)
    {
        this.postTask = task;
    }

    @Override
    public void run()
    {
        ChannelsActivity.getFocusTarget(postTask.activity).requestFocus();
    }
}
