/*
 * Confirmation dialog showing the exit layout with OK and cancel buttons; subclasses supply
 * onConfirm and onCancel. Both buttons route to onClick, which calls onConfirm for OK and onCancel
 * otherwise, dismissing the dialog after each call.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ExitDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
	public abstract void onConfirm();

	public abstract void onCancel();
	
	/**
	 * Service name passed to getSystemService in the constructor; the result is cast to
	 * LayoutInflater.
	 */
	private static final String LAYOUT_SERVICE = decryptChars(toKeyedChars(""));
	
	private Context context;

	public ExitDialog(Context context, int titleId)
	{
		super(context);
		
		this.context = context;

		View contentView = ((LayoutInflater) context.getSystemService(LAYOUT_SERVICE)).inflate(R.layout.exit, null);

		setTitle(titleId);
		
		setView(contentView);

		setPositiveButton(android.R.string.ok, this);
		
		setNegativeButton(R.string.cancel, this);
	}

	public void dismissDialog(DialogInterface dialog)
	{
		dialog.dismiss();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// With the flag unset, OK ends after onConfirm. With it set, control falls through, so
		// onCancel also runs and dismiss is called a second time.
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			onConfirm();
			
			dialog.dismiss();

			if (!ChannelsActivity.flowFlag)
			{
				return;
			}
		}

		onCancel();
		
		dialog.dismiss();
	}
	
	// XORs the characters with a repeating five-value key
	private static String decryptChars(char[] a)
    {
        // Changes the passed array in place and returns the result as an interned String.
        int len = a.length;
        for (int i = 0; len > i; i++)
        {
            int chKey = 0;
            switch (i % 5)
            {
            case 0:  chKey = 93;
            	break;
            case 1:  chKey = 99;
        		break;
            case 2:  chKey = 14;
            	break;
            case 3:  chKey = 71;
            	break;
            default: chKey = 33;
            }
            a[i] = (char) (a[i] ^ chKey);
        }

        return new String(a).intern();
    }
 
    /**
     * A one-character input has that character XORed with 33 here as well as in decryptChars.
     */
    private static char[] toKeyedChars(String input)
    {
    	char[] a = input.toCharArray();
    	int chKey = 33;
        if (a.length < 2) a[0] = (char) (a[0] ^ chKey);
        return a;
    }
}
