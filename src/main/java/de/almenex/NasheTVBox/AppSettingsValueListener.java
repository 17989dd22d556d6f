/*
 * Marks the stream settings as changed only when the new value, compared as a string, differs from
 * the value captured at construction.
 */
package de.almenex.NasheTVBox;

import android.preference.Preference;

class AppSettingsValueListener implements Preference.OnPreferenceChangeListener {
    final AppSettings settings;
    final String originalValue;

    AppSettingsValueListener(AppSettings appSettings, String str) {
        this.settings = appSettings;
        this.originalValue = str;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // String comparison is case-sensitive, so "abc" against "ABC" counts as a change.
        if (!obj.toString().equals(this.originalValue)) {
            AppSettings.setStreamChanged(this.settings, true);
        }
        // The change is accepted whether or not it differs.
        return true;
    }
}
