/*
 * Runnable that, when the login activity's connection-info view exists, makes it visible, shows
 * the given message in it and fills the first MAC text view with the MAC address. When that view
 * is null, nothing changes.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class LoginStatusUpdater implements Runnable {
    final LoginActivity activity;
    final String message;

    LoginStatusUpdater (LoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (LoginActivity.getConnectionInfoView(activity) != null) {
            LoginActivity.getConnectionInfoView(activity).setVisibility(View.VISIBLE);
            LoginActivity.getConnectionInfoView(activity).setText(message);
            LoginActivity.getMacTextView1(activity).setText(LoginActivity.getMacAddress(activity));
        }
    }
}
