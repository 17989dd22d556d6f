/*
 * Builds a cancelable dialog with a radio group of aspect ratio choices and reports a choice to
 * subclasses through onOptionSelected. The constructor inflates the layout, adds nine buttons
 * whose ids are their positions and whose tags carry the value to report, then checks the first.
 * addOption attaches focus and click listeners built from the dialog and the button. The static
 * selectIndex looks up a button by child index and hands its tag to onOptionSelected.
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

public abstract class AspectRatioDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
	/**
	 * Five strings: index 3 is the system service name used to get the LayoutInflater, and the
	 * rest label options 4 to 7.
	 */
	private static final String[] LABELS = { 
			decryptChars(toKeyedChars("")),
			decryptChars(toKeyedChars("")),
			decryptChars(toKeyedChars("")),
			decryptChars(toKeyedChars("")),
			decryptChars(toKeyedChars("")) 
		};

	/**
	 * The value is stored as the button's tag, which notifySelected later reads back as the
	 * reported value.
	 */
	public RadioButton addOption(int id, Integer value, String label)
	{
		RadioButton button = new RadioButton(context);
		button.setId(id);
		optionGroup.addView(button);
		button.setText(label);
		button.setTag(value);

		if (button != null)
		{
			button.setOnFocusChangeListener(new RadioFocusListener(this, button));
			button.setOnClickListener(new RadioOptionClickListener(this, button));
		}

		return button;
	}

	private Context context;

	private DialogHolder option;

	private View optionView;

	private RadioGroup optionGroup;

	public AspectRatioDialog(Context context, DialogHolder elementType, int mode)
	{
		super(context);
		
		this.context = context;
		this.option = elementType;
		
		// LABELS is static, so it is filled before any constructor runs.
		optionView = ((LayoutInflater) context.getSystemService(LABELS[3])).inflate(R.layout.change_aspect_ratio, null);

		setCancelable(true);
		
		setTitle(R.string.aspect_ratio);
		
		setView(optionView);

		optionGroup = optionView.findViewById(R.id.servers);
		
		addOption(0, Integer.valueOf(0), context.getResources().getString(R.string.surface_best_fit));
		addOption(1, Integer.valueOf(1), context.getResources().getString(R.string.surface_fit_horizontal));
		addOption(2, Integer.valueOf(2), context.getResources().getString(R.string.surface_fit_vertical));
		addOption(3, Integer.valueOf(3), context.getResources().getString(R.string.surface_fill));
		addOption(4, Integer.valueOf(4), LABELS[1]);
		// Ids and tags differ for these three options: ids 5, 6 and 7 carry values 7, 6 and 5, so
		// the reported value is the tag, not the position.
		addOption(5, Integer.valueOf(7), LABELS[2]);
		addOption(6, Integer.valueOf(6), LABELS[4]);
		addOption(7, Integer.valueOf(5), LABELS[0]);
		addOption(8, Integer.valueOf(8), context.getResources().getString(R.string.surface_original));

		// The first child is checked directly and then again by id through check(0), which finds
		// it because addOption gave it id 0.
		optionGroup.clearCheck();
		
		RadioButton firstButton = (RadioButton) optionGroup.getChildAt(0);
		
		if (firstButton != null)
		{
			firstButton.setChecked(true);
			firstButton.setSelected(true);
		}
		
		optionGroup.check(0);
	}

	public abstract void onOptionSelected(DialogHolder selectedOption, int selectedIndex);
	
	public abstract void onOptionApplied(DialogHolder selectedOption, int selectedIndex);

	public void dismissDialog(DialogInterface dialog)
	{
		dialog.dismiss();
	}

	static DialogHolder getOption(AspectRatioDialog dialog)
	{
		return dialog.option;
	}

	/**
	 * Index 5 finds the button tagged 7, so onOptionSelected receives 7; an index past the last
	 * child does nothing.
	 */
	private void notifySelected(int index)
	{
		RadioButton button = (RadioButton) optionGroup.getChildAt(index);
		
		if (button != null)
		{
			Integer value = (Integer) button.getTag();
			
			onOptionSelected(option, value.intValue());
		}
	}

	static void selectIndex(AspectRatioDialog dialog, int index)
	{
		dialog.notifySelected(index);
	}

	/**
	 * Dismisses the dialog for any button press.
	 */
	@Override
    public void onClick(DialogInterface dialog, int which)
	{
		dismissDialog(dialog);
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
            case 0:  chKey = 14;
            	break;
            case 1:  chKey = 56;
        		break;
            case 2:  chKey = 82;
            	break;
            case 3:  chKey = 62;
            	break;
            default: chKey = 112;
            }
            a[i] = (char) (a[i] ^ chKey);
        }

        return new String(a).intern();
    }
	
    /**
     * A one-character input has that character XORed with 112 here as well as in decryptChars.
     */
    private static char[] toKeyedChars(String input)
    {
    	char[] a = input.toCharArray();
    	int chKey = 112;
        if (a.length < 2) a[0] = (char) (a[0] ^ chKey);
        return a;
    }
}
