/*
 * Shows an update prompt on the login activity with Yes and No buttons. The message includes the
 * release notes when they are non-empty and otherwise uses a generic description. getNewVersion
 * lets the button listeners read the version.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;

class UpdatePromptRunnable implements Runnable 
{
    public UpdatePromptRunnable(final LoginActivity owner, final String newVersion, final String releaseNotes) 
    {
	   // Both strings are set to empty first and then overwritten, so a null releaseNotes argument
	   // makes run throw at equals.
	   this.newVersion = "";
	   this.releaseNotes = "";
	   this.owner = owner;
	   this.newVersion = newVersion;
	   this.releaseNotes = releaseNotes;
	}
	
    final LoginActivity owner;
	private String newVersion;
	private String releaseNotes;
	
	static String getNewVersion(final UpdatePromptRunnable updatePromptRunnable) 
	{
		return updatePromptRunnable.newVersion;
	}
	
	@Override
	public void run() 
	{
		String message = owner.getResources().getString(R.string.update_description);
		
		// For example, notes "Fixes" are inserted into the full template through String.format.
		if (!this.releaseNotes.equals("")) 
		{
			message = String.format(owner.getResources().getString(R.string.update_description_full), this.releaseNotes);
		}
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
		builder
				.setIcon(R.drawable.icon)
				.setTitle(R.string.update_info)
				.setMessage(message)
				.setPositiveButton(R.string.yes, new UrlOpenClickListener(this))
				.setNegativeButton(R.string.no, new UpdateDeclineClickListener(this)).show();
	}
}
