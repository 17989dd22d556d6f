/*
 * Click listener that holds the channels activity reference and ignores every click.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final ChannelsActivity activity;

    NoopClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
