/*
 * Reacts to a preference change by first marking the settings as parentally changed, then passing
 * the new value, converted to text, to the service's timeshift setting.
 */
package de.almenex.NasheTVBox;

import android.preference.Preference;

class AppSettingsPreferenceListener implements Preference.OnPreferenceChangeListener {
    final AppSettings appSettings;

    AppSettingsPreferenceListener(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        String value = obj.toString();
        AppSettings.setParentalChanged(this.appSettings, true);
        AppSettings.getService(this.appSettings).setTimeshiftSetting(value);
        // Returning true lets the preference keep the new value.
        return true;
    }
}
