/*
 * On a click, passes the stored radio button's tag as the chosen font size to the dialog's
 * onSizeChosen, together with the dialog's host.
 */
package de.almenex.NasheTVBox;

import android.view.View;
import android.widget.RadioButton;

class RadioTagClickListener implements View.OnClickListener
{
    final RadioButton       button;

    final FontSizeDialog dialog;

    RadioTagClickListener(final FontSizeDialog fontSizeDialog, final RadioButton radiobutton)
    {
        this.dialog = fontSizeDialog;
        button = radiobutton;
    }

    @Override
    public void onClick(final View v)
    {
        // The tag must be a String; any other type throws ClassCastException.
        String fontSize = (String) button.getTag();
        dialog.onSizeChosen(FontSizeDialog.getDialogHost(dialog), fontSize);
    }
}
