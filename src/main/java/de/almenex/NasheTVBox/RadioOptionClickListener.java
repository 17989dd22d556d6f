/*
 * Click handler for one aspect-ratio radio button. It reads the button's tag and reports it,
 * together with the dialog's current option, to onOptionApplied.
 */
package de.almenex.NasheTVBox;

import android.view.View;
import android.widget.RadioButton;

class RadioOptionClickListener implements View.OnClickListener {
    final AspectRatioDialog dialog;
    final RadioButton button;

    RadioOptionClickListener(AspectRatioDialog dialog, RadioButton button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer, since any other type throws ClassCastException, and a
        // missing tag yields null.
        Integer tag = (Integer) this.button.getTag();
        this.dialog.onOptionApplied(AspectRatioDialog.getOption(this.dialog), tag);
    }
}
