package de.almenex.NasheTVBox;

import java.util.TimerTask;

class LoginTimerTask2 extends TimerTask {
    final LoginActivity activity;

    LoginTimerTask2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LoginLoadTask(this));
    }

}
