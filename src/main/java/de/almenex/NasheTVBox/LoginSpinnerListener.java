/*
 * Reacts to a selection in a login-screen spinner by storing a locale string under one preference
 * key. It applies that string with AppUtils.setAppLocale and restarts LoginActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, so the screen is rebuilt in that locale. The first callback after
 * LoginActivity marks itself initialized is swallowed: it only clears that mark. This keeps the
 * selection the spinner reports during setup from restarting the activity.
 */
package de.almenex.NasheTVBox;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

public class LoginSpinnerListener implements
        AdapterView.OnItemSelectedListener {
	final LoginActivity			parentActivity;
	private static final String prefKey			= LoginSpinnerListener.decode(LoginSpinnerListener.toCharArray(""));
	private LoginActivity		loginActivity;

	public LoginSpinnerListener(LoginActivity parentActivity, LoginActivity loginActivity) {
		this.parentActivity = parentActivity;
		this.loginActivity = loginActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		final boolean flag = ChannelsActivity.globalFlag;
		final boolean initialized = LoginActivity.isInitialized(parentActivity);
		if (initialized)
		{
			LoginActivity.setInitialized(parentActivity, false);
		}
		else
		{
			Object item = parent.getItemAtPosition(position);
			if (item != null)
			{
				String locale = "";
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(parentActivity);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// The position picks the branch: positions 1 and 2 each write their own string,
				// and any other position writes the default one. When globalFlag is set, cases 1
				// and 2 fall through, so the default branch's string is the one finally stored and
				// applied.
				switch (position)
				{
					case 1: // '\001'
						locale = "";
						editor.putString(prefKey, locale);
						if (!flag)
						{
							break;
						} // fall through
					case 2: // '\002'
						locale = "";
						editor.putString(prefKey, locale);
						if (!flag)
						{
							break;
						} // fall through
					default:
						locale = "";
						editor.putString(prefKey, locale);
					break;
				}
				// Committed synchronously before the restart, so the value is already stored when
				// the new LoginActivity starts.
				editor.commit();
				AppUtils.setAppLocale(parentActivity, locale);
				Intent intent = new Intent(parentActivity.getApplicationContext(),
				        LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				parentActivity.startActivity(intent);
			}
			if (flag)
			{
				LoginActivity.setInitialized(parentActivity, false);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	// XOR-decodes an obfuscated string with a five-byte key
	private static String decode(char[] ascii) {
		int offset;

		int i = 0;
		for (int last_ix = ascii.length; last_ix > i; i++)
		{
			offset = 0;
			switch (i % 5)
			{
				case 0:
					offset = 24;
				break;
				case 1:
					offset = 71;
				break;
				case 2:
					offset = 90;
				break;
				case 3:
					offset = 90;
				break;
				default:
					offset = 116;
			}
			ascii[i] = (char) (offset ^ ascii[i]);
		}
		return new String(ascii).intern();
	}

	private static char[] toCharArray(String s) {
		char[] codes = s.toCharArray();
		int len = codes.length;
		if (len < 2)
		{
			codes[0] ^= (int) 't';
		}
		return codes;
	}
}
