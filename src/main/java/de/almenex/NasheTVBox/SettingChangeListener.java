/*
 * Preference listener that marks the player setting as changed in AppSettings when the new value
 * differs from the value saved at construction.
 */
package de.almenex.NasheTVBox;

import android.preference.Preference;

class SettingChangeListener implements Preference.OnPreferenceChangeListener {
    final AppSettings settings;
    final String savedValue;

    SettingChangeListener(AppSettings settings, String savedValue) {
        this.settings = settings;
        this.savedValue = savedValue;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (!newValue.toString().equals(this.savedValue)) {
            AppSettings.setPlayerChanged(this.settings, true);
        }

        // Returning true lets the preference store the new value whether or not it differed.
        return true;
    }

}
