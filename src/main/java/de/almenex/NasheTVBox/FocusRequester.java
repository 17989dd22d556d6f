/*
 * Runnable that asks ChannelsActivity for the focus view of the holder's owner and requests focus
 * on it.
 */
package de.almenex.NasheTVBox;

class FocusRequester implements Runnable
{
	final PostActivityRunnable holder;

	FocusRequester(PostActivityRunnable holder)
	{
		this.holder = holder;
	}

	@Override
	public void run()
	{
		ChannelsActivity.getFocusView(holder.owner).requestFocus();
	}
}
