package de.almenex.NasheTVBox;

class ParentalLevelChangeListener implements android.preference.Preference.OnPreferenceChangeListener {
    final AppSettings settings;
    final String key;

    ParentalLevelChangeListener(AppSettings appSettings, String savedValue) {
        settings = appSettings;
        key = savedValue;
    }

    @Override
    public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
        if (!(newValue.toString()).equals(key)) {
            AppSettings.setResetRequested(settings, true);
        }
        return true;
    }
}
