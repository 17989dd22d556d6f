/*
 * Finishes ChannelsActivity when a broadcast arrives and the network is gone, showing the
 * connection-lost text as a long toast first; while still connected the broadcast is ignored.
 */
package de.almenex.NasheTVBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import de.almenex.NasheTVBox.utils.NetworkContextWrapper;

class ConnectionLostReceiver extends BroadcastReceiver {
    final ChannelsActivity activity;

    ConnectionLostReceiver(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The check uses the activity, not the context passed to onReceive.
        if(!NetworkContextWrapper.isNetworkConnected(this.activity)) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.internet_connection_lost), Toast.LENGTH_LONG).show();
            this.activity.finish();
        }

    }
}
