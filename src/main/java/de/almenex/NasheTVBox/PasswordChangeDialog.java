/*
 * Collects the old password, a new password and its confirmation in a dialog with OK and Cancel
 * buttons. On OK, onClick checks that the new password and the confirmation match and the old one
 * is non-empty, then passes both to the subclass's savePassword. A mismatch shows a toast instead.
 * The constructor looks up all three fields in the inflated layout and gives each an editor-action
 * listener that receives this dialog.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public abstract class PasswordChangeDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {
	final EditText newPasswordField;
	final EditText confirmPasswordField;
	final EditText oldPasswordField;
	
	public PasswordChangeDialog(Context context, String id) 
	{
		super(context);
		
		this.id = id;
		this.context = context;

		LayoutInflater inflator = (LayoutInflater) context.getSystemService(layoutInflaterService);
		
		View view = inflator.inflate(R.layout.change_password, null);
		
		setTitle(R.string.parent_password_change);
		setIcon(android.R.drawable.ic_dialog_alert);
		
		setView(view);
		
		// The new-password field gets a different enter-key listener from the other two fields.
		newPasswordField = view.findViewById(R.id.editText1);
		newPasswordField.setOnEditorActionListener(new NewPasswordEnterKeyListener(this));
		
		confirmPasswordField = view.findViewById(R.id.editText2);
		confirmPasswordField.setOnEditorActionListener(new PasswordFieldEnterKeyListener(this));
		oldPasswordField = view.findViewById(R.id.editOldPassword);
		oldPasswordField.setOnEditorActionListener(new PasswordFieldEnterKeyListener(this));
		
		setPositiveButton(android.R.string.ok, this);
		setNegativeButton(android.R.string.cancel, this);
	}
	
	Context context;
	private static final String layoutInflaterService = decodeString(splitChars(""));
	private String id;
	
	public abstract void savePassword(String oldPassword, String newPassword);
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		boolean flag = ChannelsActivity.controlFlag;
		
		if (which == DialogInterface.BUTTON_POSITIVE) 
		{
			String newPassword = newPasswordField.getText().toString();
			String confirmation = confirmPasswordField.getText().toString();
			String oldPassword = oldPasswordField.getText().toString();
			
			// Two empty strings count as matching, so the only non-empty requirement is on the old
			// password.
			if (newPassword.equals(confirmation) && !oldPassword.equals("")) 
			{
				savePassword(oldPassword, newPassword);
				dialog.dismiss();
				
				if (!flag)
				{
				   return;
				}
			} 
			
			// For example, new "abc" with confirmation "abd" skips the save and shows the toast.
			// If the old password is empty but the other two match, there is neither a save nor a
			// toast.
			if (!newPassword.equals(confirmation)) 
			{
				Toast.makeText(context, context.getString(R.string.err_password_match), Toast.LENGTH_LONG).show();
			}
			
			// With controlFlag false the method returns before dismissDialog. With the flag true,
			// dismissDialog runs even after a successful save.
			if (!flag)
			{
			   return;
			}
		}
		dismissDialog(dialog);
	}
	
	public void dismissDialog(DialogInterface dialog) {
		dialog.dismiss();
	}
	
	private static String decodeString(char[] text)
	{
		int x = text.length;
		
		for (int y = 0; x > y; ++y)
		{
			char c = text[y];
			int xorValue;
			
			// Picks the key by index modulo 5, and remainders 1 and 3 share the same key.
			switch (y % 5) 
			{
				case 0:
					xorValue = 46;
					break;
				case 1:
					xorValue = 91;
					break;
				case 2:
					xorValue = 70;
					break;
				case 3:
					xorValue = 91;
					break;
				default:
					xorValue = 53;
					break;
			}
			
			text[y] = (char) (c ^ xorValue);
		}
		
		return new String(text).intern();
	}
	
	private static char[] splitChars(String input)
	{
		char[] chars = input.toCharArray();
		
		if (chars.length < 2) 
		{
			// A one-char input is XORed with 53 here and then with 46 in decodeString, the key for
			// index 0.
			chars[0] = (char) (chars[0] ^ 53);
		}
		
		return chars;
	}
}
