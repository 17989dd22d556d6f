package de.almenex.NasheTVBox;

import android.content.Context;

class PasswordSaveDialog extends PasswordChangeDialog
{
	PasswordSaveDialog(final EditTextPrefClickListener listener, final Context context, final String s) 
	{
		super(context, s);
		this.owner = listener;
	}
	
	final EditTextPrefClickListener owner;
	
	@Override
	public void savePassword(final String s, final String s2) 
	{
      AppSettings.getService(owner.settings).changeParentCode(s, s2);
	}
}
