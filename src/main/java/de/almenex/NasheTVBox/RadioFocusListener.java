/*
 * Listens for focus changes on a radio button and passes that button's id to
 * AspectRatioDialog.selectIndex.
 */
package de.almenex.NasheTVBox;

import android.view.View;
import android.widget.RadioButton;

class RadioFocusListener implements View.OnFocusChangeListener {
    final AspectRatioDialog owner;
    final RadioButton button;

    RadioFocusListener(AspectRatioDialog owner, RadioButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        // Runs on both focus gain and focus loss, because hasFocus is not checked, and selects the
        // button by its view id.
        AspectRatioDialog.selectIndex(owner, button.getId());
    }

}
