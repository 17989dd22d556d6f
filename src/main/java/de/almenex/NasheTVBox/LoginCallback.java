/*
 * OkHttp callback for the login request. It passes the response body text to
 * LoginActivity.onLoginResponse, and on a transport failure or a null response it falls back to
 * LoginActivity.invokeScheduleSubscriptionCheck.
 */
package de.almenex.NasheTVBox;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class LoginCallback implements Callback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        // Callbacks of an enqueued OkHttp call run on a background thread, so this helper is
        // invoked off the UI thread.
        LoginActivity.invokeScheduleSubscriptionCheck(activity);
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        if (response != null) {
            // string() reads the whole body into memory and closes it, so the body can be consumed
            // only once.
            final String body = response.body().string();

            LoginActivity.onLoginResponse(activity, body);
        } else {
            LoginActivity.invokeScheduleSubscriptionCheck(activity);
        }
    }

}
