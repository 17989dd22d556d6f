/*
 * Reads the parental code typed into the dialog's password field. An empty code shows a long
 * toast; otherwise the code is saved in the activity and the stored channel is played with it,
 * with the record flag passed through.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import de.almenex.NasheTVBox.service.Channel;

class ParentalCodeRecordListener implements DialogInterface.OnClickListener
{
    final Channel channel;

    final View    view;

    final StringBuilder    code;

    final boolean record;
    final ChannelsActivity activity;

    ParentalCodeRecordListener(final ChannelsActivity activity, final View view,
            final StringBuilder sb, final Channel channel, final boolean record)
    {
        this.activity = activity;
        this.view = view;
        code = sb;
        this.channel = channel;
        this.record = record;
    }

    @Override
    public void onClick(final DialogInterface dlg, int i)
    {
        final EditText et = view.findViewById(R.id.password);
        // Trimmed input is appended to the shared builder, so spaces alone count as empty and any
        // earlier content is kept.
        code.append(et.getText().toString().trim());
        if (code.toString().equals(""))
        {
            AppSettings2.showTextToast(activity, activity.getResources().getString(R.string.parental_code_empty),
                    Toast.LENGTH_LONG);
        } else
        {
            // playChannel gets the code read back from the activity, so the code must be stored
            // first.
            ChannelsActivity.setParentalCode(activity, code.toString());
            ChannelsActivity.playChannel(activity, channel, ChannelsActivity.getParentalCode(activity), record);
        }
    }
}
