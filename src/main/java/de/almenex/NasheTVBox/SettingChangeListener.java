package de.almenex.NasheTVBox;

import android.preference.Preference;

class SettingChangeListener implements Preference.OnPreferenceChangeListener {
    final AppSettings settings;
    final String key;

    SettingChangeListener(AppSettings settings, String savedValue) {
        this.settings = settings;
        this.key = savedValue;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (!newValue.toString().equals(this.key)) {
            AppSettings.setPlayerChanged(this.settings, true);
        }

        return true;
    }

}
