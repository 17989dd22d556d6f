/*
 * Run on the UI thread for a DelayedStatusTimerTask, it shows that task's text through
 * LoginActivity.invokeShowStatus, passing false.
 */
package de.almenex.NasheTVBox;

class LoginViewUpdater implements Runnable {
    final DelayedStatusTimerTask owner;

    LoginViewUpdater(DelayedStatusTimerTask delayedStatusTimerTask) {
        this.owner = delayedStatusTimerTask;
    }

    @Override
    public void run() {
        LoginActivity.invokeShowStatus(this.owner.activity, this.owner.text, false);
    }
}
