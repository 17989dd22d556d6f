/*
 * Repeats a login by calling LoginActivity.invokeLogin with the timeout task's activity, title and
 * message, passing true as the last flag.
 */
package de.almenex.NasheTVBox;

class LoginRetryTask implements Runnable
{
    final LoginTimeoutTask timeoutTask;

    LoginRetryTask(LoginTimeoutTask logontimeouttask)
    {
        timeoutTask = logontimeouttask;
    }

    @Override
    public void run()
    {
        LoginActivity.invokeLogin(timeoutTask.activity, timeoutTask.title, timeoutTask.message, true);
    }
}
