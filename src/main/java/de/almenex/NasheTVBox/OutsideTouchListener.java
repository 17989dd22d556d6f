/*
 * Touch listener that closes the owning popup's window when a touch lands outside it.
 */
package de.almenex.NasheTVBox;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final BasePopup dialogOwner;

    OutsideTouchListener(BasePopup popup) {
        this.dialogOwner = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A touch outside the popup closes it
        boolean consumed = false;
        // Only ACTION_OUTSIDE is consumed; returning false for other events lets normal touch
        // handling proceed.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.dialogOwner.popupWindow.dismiss();
            consumed = true;
        }
        return consumed;
    }


}
