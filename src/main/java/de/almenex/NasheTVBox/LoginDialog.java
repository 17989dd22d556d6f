/*
 * An extend-subscription dialog for the login screen whose confirm hook does nothing.
 */
package de.almenex.NasheTVBox;

import android.content.Context;

class LoginDialog extends ExtendSubscriptionDialog {
	final LoginActivity activity;

	LoginDialog(LoginActivity activity, Context context, int code) {
		super(context, code);
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
