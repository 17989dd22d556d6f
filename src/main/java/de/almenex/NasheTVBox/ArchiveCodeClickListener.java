/*
 * The OK handler of the parental-code prompt for an archived entry, shown by
 * showArchiveCodeDialog. It reads the typed code from the dialog's password field, keeps it as the
 * activity's parental code and starts the entry with it.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import de.almenex.NasheTVBox.service.Channel;

class ArchiveCodeClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;
    /**
     * The buffer that showArchiveCodeDialog creates for each dialog. It collects the typed code.
     */
    final StringBuilder builder;
    final Channel channel;
    final View view;

    ArchiveCodeClickListener(ChannelsActivity channelsActivity, View view, StringBuilder stringBuilder, Channel channel) {
        this.activity = channelsActivity;
        this.view = view;
        this.builder = stringBuilder;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText password = this.view.findViewById(R.id.password);
        StringBuilder stringBuilder = this.builder;
        stringBuilder.append(password.getText().toString().trim());
        // After trimming, a blank input only shows a toast and returns; nothing is saved and
        // nothing plays.
        if (stringBuilder.toString().equals("")) {
            AppSettings2.showTextToast(this.activity, this.activity.getResources().getString(R.string.parental_code_empty), Toast.LENGTH_LONG);
            return;
        }
        // The code is saved before playChannel runs, so later locked channels reuse it instead of
        // asking again.
        ChannelsActivity.setParentalCode(this.activity, this.builder.toString());
        ChannelsActivity.setChannelId(this.activity, this.channel.getChannelId());
        // Plays from the entry's start time. playChannel takes the archive path only when
        // isEnabled is true and that start lies in the past; otherwise it plays live.
        this.activity.playChannel(this.channel, ChannelsActivity.getPlaybackId(this.activity), this.channel.getStartTime(), this.channel.isEnabled(), ChannelsActivity.getParentalCode(this.activity));
    }
}
