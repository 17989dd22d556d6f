/*
 * Watches a preference. Any new value whose string differs from the value saved at construction
 * sets the reset-requested flag on AppSettings, and the change is always accepted. Nothing here
 * clears the flag again.
 */
package de.almenex.NasheTVBox;

class ParentalLevelChangeListener implements android.preference.Preference.OnPreferenceChangeListener {
    final AppSettings settings;
    final String savedValue;

    ParentalLevelChangeListener(AppSettings appSettings, String savedValue) {
        settings = appSettings;
        this.savedValue = savedValue;
    }

    @Override
    public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
        if (!(newValue.toString()).equals(savedValue)) {
            AppSettings.setResetRequested(settings, true);
        }
        return true;
    }
}
