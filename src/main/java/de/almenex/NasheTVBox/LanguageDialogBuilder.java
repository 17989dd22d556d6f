/*
 * Abstract language picker: the constructor inflates the change_language layout, wires OK and
 * Cancel to this class's onClick and preselects a radio button from the stored language code. OK
 * passes the checked button's position to the subclass's onLanguageSelected and then closes the
 * dialog; other buttons only close it.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

public abstract class LanguageDialogBuilder extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
	private static final String serviceName = decodeString ( toCharBuffer ( "" ) );
	
	private int selectedIndex = 4;
	private Context context;
	private View view;
	private RadioGroup radioGroup;
	
	
	public LanguageDialogBuilder(Context context){
	
		super(context);
		this.context = context;
		selectedIndex = 3;
		
		// The service found under serviceName is cast to LayoutInflater, and the inflated view is
		// kept so that onClick can look up the checked button in it.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService ( serviceName );
		view = inflater.inflate(R.layout.change_language, null);
		this.setTitle(R.string.change_language);
		this.setView(view);
		radioGroup = view.findViewById(R.id.radiogroup);
		this.setPositiveButton(android.R.string.ok, this);
		this.setNegativeButton(android.R.string.cancel, this);
		// An empty stored code checks opt_deu and returns, unless ChannelsActivity.controlFlag is
		// set, in which case opt_en is checked over it; any other code checks opt_en.
		if ( SettingsStore.readLanguageCode ( this.context ) . equals  ( "" ) )
		{
			radioGroup.check(R.id.opt_deu);
			if ( !ChannelsActivity.controlFlag ) return;
		}
		radioGroup.check(R.id.opt_en);
	}



	public abstract void onLanguageSelected ( int selected );

	
	public void dismissDialog(DialogInterface dialog)
		{
			dialog.dismiss();
		}


	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		if(which == DialogInterface.BUTTON_POSITIVE){
			// This is a position among radioGroup's children, not a view id, so it follows the
			// button order in the layout; e.g. the third button gives 2.
			int selected = radioGroup.indexOfChild(view.findViewById(radioGroup.getCheckedRadioButtonId()));
			onLanguageSelected(selected);
			dialog.dismiss();
			// With controlFlag set, the dialog also goes through dismissDialog after this.
			if ( !ChannelsActivity.controlFlag ) return;
		}
		dismissDialog(dialog);

	}

	private static String decodeString ( char [] buffer )
	{
		int bufferLength = buffer.length; 

		for ( int charIndex = 0 ; bufferLength > charIndex ; charIndex++ )
		{
			int mask;

			switch ( charIndex % 5 )
			{
				case 0  : mask = 0x24 ; break;
				case 1  : mask = 0x6a ; break;
				case 2  : mask = 0x15 ; break;
				case 3  : mask = 0x05 ; break;
				default : mask = 0x49 ; break;
			}
			
			buffer[charIndex] = (char) ( buffer[charIndex] ^ mask );
		}

		return ( new String ( buffer ) ) . intern ();
	}

	private static char [] toCharBuffer ( String s )
	{
		char [] chars = s.toCharArray ();
		
		if ( chars.length < 2 )
			chars[0] = (char) ( chars[0] ^ 0x49 );
		
		return ( chars );
	}

}
