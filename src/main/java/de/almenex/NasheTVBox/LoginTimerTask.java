/*
 * A timer task that moves from the timer thread to the UI thread by handing a LoginStartTask to
 * runOnUiThread.
 */
package de.almenex.NasheTVBox;

import java.util.TimerTask;

class LoginTimerTask extends TimerTask {
    final LoginActivity activity;

    LoginTimerTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new LoginStartTask(this));
    }
}
