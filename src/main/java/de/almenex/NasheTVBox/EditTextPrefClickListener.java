/*
 * Replaces an edit-text preference's own dialog with a PasswordSaveDialog filled with the
 * service's current password.
 */
package de.almenex.NasheTVBox;

import android.preference.EditTextPreference;
import android.preference.Preference;

class EditTextPrefClickListener implements Preference.OnPreferenceClickListener
{
    final AppSettings settings;

    EditTextPrefClickListener(final AppSettings appSettings)
    {
        settings = appSettings;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference)
    {
        final EditTextPreference edPref = (EditTextPreference) preference;
        // The preference's dialog is closed first so that only the password dialog remains;
        // returning true marks the click as handled.
        edPref.getDialog().dismiss();
        new PasswordSaveDialog(this, settings, AppSettings.getService(settings).getPassword()).show();
        return true;
    }
}
