/*
 * Builds an information dialog showing the app name with its installed version, the login, a
 * version label and the settings title, all read once in the constructor. Subclasses supply
 * onPositiveClick and onNegativeClick, and the single OK button reaches them through onClick,
 * which also dismisses the dialog. The format strings and the inflater service name are static
 * fields that splitChars and decodeString produce when the class is initialised.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.almenex.NasheTVBox.service.AppServices;

public abstract class AboutDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener 
{
	/**
	 * Kept so the package manager can look up this app's version name.
	 */
	private Context context;
	private TextView idView, macView;
	
	public AboutDialog(Context context) 
	{
		super(context);
		
		this.context = context;
		
		// layoutInflaterService is passed as the system service name, and the cast assumes the
		// returned object is a LayoutInflater.
		LayoutInflater inflator = (LayoutInflater) context.getSystemService(layoutInflaterService);
		
		View view = inflator.inflate(R.layout.about_layout, null);
		
		setTitle(R.string.information);
		setView(view);
		
		TextView prgNameView = view.findViewById(R.id.prgName);
		
		if (prgNameView != null) 
		{
			String prgName = AppSettings2.getAppName();
			String version = "";
			
			try 
			{
				// If the lookup throws NameNotFoundException, version stays empty and the text is
				// still formatted with an empty version.
				version = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
			} 
			catch (PackageManager.NameNotFoundException e) 
			{
			}
			
			prgNameView.setText(String.format(versionFormat, prgName, version));
		}
		
		idView = view.findViewById(R.id.wndID);
		idView.setText(String.format(idFormat, AppServices.getInstance().getLogin()));
		
		macView = view.findViewById(R.id.mac);
		macView.setText(AppSettings2.getVersionLabel(true));
		
		TextView wndTitleView = view.findViewById(R.id.wndTitle);
		wndTitleView.setText(AppServices.getInstance().getSettings().getTitle());
		
		setPositiveButton(android.R.string.ok, this);
	}
	
	public abstract void onPositiveClick();
	
	public abstract void onNegativeClick();
	
	public void dismissDialog(DialogInterface dialog) 
	{
		dialog.dismiss();
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// On the positive button, onPositiveClick runs and the dialog is dismissed, and the method
		// returns when ChannelsActivity.controlFlag is false. When the flag is true, control falls
		// through to onNegativeClick and a second dismiss. Any other button goes straight to
		// onNegativeClick.
		if (which == DialogInterface.BUTTON_POSITIVE) 
		{
			onPositiveClick();
			dialog.dismiss();
			
			if (!ChannelsActivity.controlFlag)
			{
			   return;
			}
		}
		
		onNegativeClick();
		dialog.dismiss();
	}
	
	/**
	 * Changes the array in place: each char is XORed with one of five keys chosen by index modulo
	 * 5, so index 0 and index 5 share a key. The result is interned.
	 */
	private static String decodeString(char[] password)
	{
		int m = password.length;
		for (int i = 0; m > i; ++i)
		{
			char ch = password[i];
			int key;
			
			switch (i % 5)
			{
				case 0:
					key = 90;
					break;
				case 1:
					key = 117;
					break;
				case 2:
					key = 23;
					break;
				case 3:
					key = 3;
					break;
				default:
					key = 58;
					break;
			}
			
			ch = (char)(ch ^ key);
			
			password[i] = ch;
		}
		
		return new String(password).intern();
	}
	
	private static char[] splitChars(String ch)
	{
		char[] password = ch.toCharArray();
		
		// A one-char input gets an extra XOR with 58 here, then an XOR with 90 in decodeString,
		// which is the key for index 0.
		if (password.length < 2)
		{
			password[0] = (char)(password[0] ^ 58);
		}
		
		return password;
	}
	
	/**
	 * These static fields are set in declaration order when the class loads, before any
	 * constructor runs.
	 */
	private static final String idFormat = decodeString(splitChars(""));
	private static final String versionFormat = decodeString(splitChars(""));
	private static final String layoutInflaterService = decodeString(splitChars(""));
}
