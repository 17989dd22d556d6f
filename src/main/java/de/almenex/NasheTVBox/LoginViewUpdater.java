package de.almenex.NasheTVBox;

class LoginViewUpdater implements Runnable {
    final LoginTimerTask3 owner;

    LoginViewUpdater(LoginTimerTask3 loginTimerTask3) {
        this.owner = loginTimerTask3;
    }

    @Override
    public void run() {
        LoginActivity.invokeShowStatus(this.owner.activity, this.owner.text, false);
    }
}
