/*
 * Live channel lookup for a search field. After each edit the trimmed field text goes to the
 * activity's findChannel, and the info view shows either the matching channel's title or a
 * not-found message. Only afterTextChanged does any work; the other two TextWatcher callbacks are
 * empty.
 */
package de.almenex.NasheTVBox;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import de.almenex.NasheTVBox.service.Channel;

class ChannelSearchWatcher implements TextWatcher {
    final TextView infoView;
    final EditText searchField;
    final ChannelsActivity activity;

    ChannelSearchWatcher(ChannelsActivity channelsActivity, TextView textView, EditText editText) {
        activity = channelsActivity;
        infoView = textView;
        searchField = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing first drops the previous result before the new lookup.
        infoView.setText("");
        // The field is read again instead of using s, and trimmed, so " 12 " is looked up as "12".
        String filterText = searchField.getText().toString().trim();
        Channel channel = activity.findChannel(filterText);
        if (channel != null) {
            String title = channel.getTitle();
            infoView.setText(title);
            if (!ChannelsActivity.controlFlag) {
                return;
            }
        }
        String noChannelFound = activity.getResources().getString(R.string.channel_not_found);
        infoView.setText(noChannelFound);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }

}
