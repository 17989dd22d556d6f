/*
 * Click listener for a radio button in the server selection dialog. The button's tag holds an
 * Integer server number, which goes to AppServices as a string to select that server.
 */
package de.almenex.NasheTVBox;

import android.view.View;
import android.widget.RadioButton;

import de.almenex.NasheTVBox.service.AppServices;

class ServerRadioClickListener implements View.OnClickListener {
    final ServerSelectDialog owner;
    final RadioButton button;

    ServerRadioClickListener(ServerSelectDialog serverSelectDialog, RadioButton radioButton) {
        this.owner = serverSelectDialog;
        this.button = radioButton;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a tag of any other type throws ClassCastException here.
        AppServices.getInstance().selectServer(((Integer) this.button.getTag()).toString());
    }
}
