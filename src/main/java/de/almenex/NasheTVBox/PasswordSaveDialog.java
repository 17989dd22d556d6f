/*
 * Saves a password change by forwarding the old and new values to changeParentCode on the service
 * taken from the listener's settings. The id is only passed up to the parent constructor.
 */
package de.almenex.NasheTVBox;

import android.content.Context;

class PasswordSaveDialog extends PasswordChangeDialog
{
	PasswordSaveDialog(final EditTextPrefClickListener listener, final Context context, final String id) 
	{
		super(context, id);
		this.owner = listener;
	}
	
	final EditTextPrefClickListener owner;
	
	@Override
	public void savePassword(final String oldPassword, final String newPassword) 
	{
      AppSettings.getService(owner.settings).changeParentCode(oldPassword, newPassword);
	}
}
