/*
 * Static-only helper with a private constructor; it keeps no copy of the language code and asks
 * AppSettings2 on every call.
 */
package de.almenex.NasheTVBox;

import android.content.Context;

/**
 * Reads the saved settings that the dialogs show; the language is the one AppSettings2 keeps.
 */
public class SettingsStore {

    private SettingsStore() {
    }

    public static String readLanguageCode(Context context) {
        return AppSettings2.getSavedLanguageCode(context);
    }
}
