/*
 * Puts the login screen into its silent state: hides the connection info and the input controls,
 * shows the silent-input controls, then calls createCloseFilter on the activity.
 */
package de.almenex.NasheTVBox;

class LoginRunnable implements Runnable {

    final LoginActivity activity;

    LoginRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        LoginActivity.invokeHideConnectionInfo(activity);
        LoginActivity.invokeSetInputVisible(activity, false);
        LoginActivity.invokeSetSilentInputVisible(activity, true);

        activity.createCloseFilter();
    }
}
