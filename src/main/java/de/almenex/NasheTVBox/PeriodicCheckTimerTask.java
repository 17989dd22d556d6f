/*
 * On each timer run, switches to the login activity's UI thread and runs a LoginLoadTask built
 * from this task there.
 */
package de.almenex.NasheTVBox;

import java.util.TimerTask;

class PeriodicCheckTimerTask extends TimerTask {
    final LoginActivity activity;

    PeriodicCheckTimerTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LoginLoadTask(this));
    }

}
