/*
 * On any click of the preference it is attached to, marks recording as changed on the owning
 * AppSettings and returns true to mark the click as handled.
 */
package de.almenex.NasheTVBox;

import android.preference.Preference;

class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener 
{
	SettingsPreferenceClickListener(final AppSettings owner) 
	{
	   this.owner = owner;
	}
	
	final AppSettings owner;
	
	public boolean onPreferenceClick(final Preference preference) 
	{
	   AppSettings.setRecordingChanged(owner, true);
		return true;
	}
}
