package de.almenex.NasheTVBox;

import android.preference.Preference;

class SettingChangeListener implements Preference.OnPreferenceChangeListener {
    final AppSettings settings;
    final String key;

    SettingChangeListener(AppSettings settings, String key) {
        this.settings = settings;
        this.key = key;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (!newValue.toString().equals(this.key)) {
            AppSettings.setPlayerChanged(this.settings, true);
        }

        return true;
    }

}
