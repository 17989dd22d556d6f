/*
 * Reacts to a preference change by flagging the settings as changed and passing the new value to
 * the service's selectServer.
 */
package de.almenex.NasheTVBox;

import android.preference.Preference;

class SettingsChangeListener implements Preference.OnPreferenceChangeListener {
    final AppSettings settings;

    SettingsChangeListener(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // toString makes any preference value type acceptable; a null newValue would throw here.
        final String value = newValue.toString();
        AppSettings.setTimeChanged(settings, true);
        AppSettings.getService(settings).selectServer(value);
        // Returning true lets the preference save the new value.
        return true;
    }
}
