/*
 * Builds a dialog from the extend_subscription layout with a title chosen by the caller, and gives
 * it one OK button handled by onClick. Subclasses implement onConfirm, which runs on the positive
 * button before the dialog is dismissed. The inflater service name comes from splitChars and
 * decodeString when the class loads.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ExtendSubscriptionDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener 
{
	/**
	 * This static field is set when the class loads, before any constructor uses it.
	 */
	private static final String layoutInflaterService = decodeString(splitChars(""));
	
	public ExtendSubscriptionDialog(Context context, int title) 
	{
		super(context);
		
		this.context = context;
		LayoutInflater inflator = (LayoutInflater) context.getSystemService(layoutInflaterService);
		View view = inflator.inflate(R.layout.extend_subscription, null);
		
		setTitle(title);
		setView(view);
		
		setPositiveButton(android.R.string.ok, this);
	}
	
	private Context context;

	public abstract void onConfirm();
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// On the positive button: onConfirm runs, the dialog is dismissed, and the method returns
		// if controlFlag is false. If the flag is true, dismissDialog dismisses it again. Any
		// other button only dismisses.
		if (which == DialogInterface.BUTTON_POSITIVE) 
		{
			onConfirm();
			dialog.dismiss();
			
			if (!ChannelsActivity.controlFlag)
			{
				return;
			}
		} 
		
		dismissDialog(dialog);
	}
	
	public void dismissDialog(DialogInterface dialog) 
	{
		dialog.dismiss();
	}
	
	private static String decodeString(char[] encodedString)
	{
		int m = encodedString.length;

		for (int i = 0; i < m; ++i)
		{
			char ch = encodedString[i];
			// The starting 97 is always overwritten, because the switch covers all five remainders
			// of i % 5.
			int key = 97;

			switch (i % 5)
			{
				case 0:
					key = 115;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 46;
					break;
				case 3:
					key = 125;
					break;
				case 4:
					key = 97;
					break;
			}

			ch = (char)(ch ^ key);

			encodedString[i] = ch;
		}

		return new String(encodedString).intern();
	}
	
	private static char[] splitChars(String ch) 
	{
		char[] encodedString = ch.toCharArray();
		
		// A one-char input is XORed with 97 here and then with 115 in decodeString, the key for
		// index 0.
		if (encodedString.length < 2) 
		{
			encodedString[0] = (char)(encodedString[0] ^ 97);
		}
		
		return encodedString;
	}
}
