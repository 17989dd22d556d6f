/*
 * Handles OsdOverlay's delayed hide: message code 4, the overlay's MSG_HIDE, calls dismiss, and
 * any other code is ignored.
 */
package de.almenex.NasheTVBox.utils;

import android.os.Handler;
import android.os.Message;

class OsdHandler extends Handler {
    final OsdOverlay owner;

    private OsdHandler(final OsdOverlay owner) {
        this.owner = owner;
    }

    /**
     * The tag is unused, and OsdOverlay passes null for it.
     */
    OsdHandler(final OsdOverlay owner, final ConstructorTag tag) {
        this(owner);
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 4:
                OsdOverlay.dismiss();
                break;
            default:
                break;
        }
    }

}
