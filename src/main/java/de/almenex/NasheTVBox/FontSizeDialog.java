/*
 * Builds a dialog that lists font sizes as radio buttons, created from two parallel resource
 * arrays of labels and values, with the saved size checked. Each button gets a
 * RadioTagClickListener, which is given this dialog and that button. The dialog's own
 * OnClickListener only dismisses it. Subclasses implement onSizeChosen to apply a size value, and
 * getDialogHost lets other classes in the package reach the holder passed at construction.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.almenex.NasheTVBox.service.DialogHolder;

public abstract class FontSizeDialog extends AlertDialog.Builder implements android.content.DialogInterface.OnClickListener {

	private View view;
	private DialogHolder dialogHost;
	private RadioGroup sizeGroup;
	private Context context;
	private static final String serviceName = decrypt(stringToChars(""));
	
	public FontSizeDialog(Context aContext, DialogHolder aDialogHost) {
		super(aContext);
		context = aContext;
		dialogHost = aDialogHost;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(serviceName);

		// Inflated without a parent, because setView attaches it to the dialog.
		view = inflater.inflate(R.layout.change_font_size, null);
        setCancelable(true);
        setTitle(R.string.font_size);
        
        setView(view);

        sizeGroup = view
                .findViewById(R.id.sizes);
        // The saved value is compared with each entry of font_sizes_values to decide which button
        // starts checked.
        String sizeVal = AppSettings2.getTextSizeValue(context);
        String[] sizeLabels = context.getResources().getStringArray(R.array.font_sizes_entries);
        String[] sizeValues = context.getResources().getStringArray(R.array.font_sizes_values);
        // The loop runs over sizeLabels and uses the same index a into sizeValues, so both arrays
        // must have equal length and matching order. A shorter values array throws
        // ArrayIndexOutOfBoundsException.
        for (int a = 0; a < sizeLabels.length; a++) {
            RadioButton sizeButton = (RadioButton) inflater.inflate(
                    R.layout.radiobutton_layout, null);
            // The id equals the array index, so button a stands for label a and value a.
            sizeButton.setId(a);
            sizeGroup.addView(sizeButton);

            sizeButton.setText(sizeLabels[a]);
            // The tag carries the value to store, while the text shows only the label.
            sizeButton.setTag(sizeValues[a]);
            
            // sizeVal must be non-null here; if it matches no value, no button starts checked.
            if (sizeVal.equals(sizeValues[a])) {
            	sizeButton.setChecked(true);
            }
        }

        // A second pass over the group's children attaches the listeners once every button has
        // been added.
        for (int a = 0; a < sizeGroup.getChildCount(); a++) {
        	RadioButton button = (RadioButton) sizeGroup.getChildAt(a);
            if (button != null) {
            	button.setOnClickListener(new RadioTagClickListener(this, button));
            }
        }
 
	}

	/**
	 * Static accessor that gives other classes in the package the private dialog holder.
	 */
	static DialogHolder getDialogHost(FontSizeDialog dialog) {
		return dialog.dialogHost;
	}

    private static String decrypt(char[] chars) {
        for (int i = 0, count = chars.length; count > i; i++) {
            chars[i] = (char) (chars[i] ^ "jyjU;"
                    .charAt(i % 5));
        }

        return new String(chars).intern();
    }

    private static char[] stringToChars(String str) {
        final char[] buf = str.toCharArray();

        if (buf.length < 2) {
            buf[0] ^= ";"
                    .charAt(0);
        }

        return buf;
    }
  

	/**
	 * Closes the dialog; onClick calls this, and a subclass can override it.
	 */
	public void dismissDialog(DialogInterface dialog) {
		dialog.dismiss();
	}

	/**
	 * Receives a dialog holder and a size value; ChannelFontSizeDialog saves the value and may
	 * schedule a restart.
	 */
	public abstract void onSizeChosen(DialogHolder dlgHost, String aSize);
	
	/**
	 * A dialog button only dismisses the dialog; no size is applied here.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dismissDialog(dialog);
	}

}
