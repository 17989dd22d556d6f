/*
 * Handles a change to this preference by marking the EPG as changed and passing the new value, as
 * a string, to the service's timezone setter.
 */
package de.almenex.NasheTVBox;

import android.preference.Preference;

class AppSettingsChangeListener implements Preference.OnPreferenceChangeListener {
    final AppSettings settings;

    AppSettingsChangeListener(AppSettings appSettings) {
        this.settings = appSettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        String value = obj.toString();
        AppSettings.setEpgChanged(this.settings, true);
        AppSettings.getService(this.settings).setTimezone(value);
        // Returning true lets the preference store the new value.
        return true;
    }
}
