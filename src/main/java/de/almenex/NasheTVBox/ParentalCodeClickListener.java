/*
 * Reads the parental code typed into the dialog view's password field and, if it is not empty,
 * plays the stored video with it through ChannelsActivity.playVideo; an empty code shows a long
 * toast instead.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import de.almenex.NasheTVBox.service.Video;

class ParentalCodeClickListener implements DialogInterface.OnClickListener
{
    final Video video;
    final View  view;
    final StringBuffer code;

    final VideoDetailCancelListener owner;

    ParentalCodeClickListener(final VideoDetailCancelListener owner, final View view, final StringBuffer sbuf, final Video video)
    {
        this.owner = owner;
        this.view = view;
        this.code = sbuf;
        this.video = video;
    }

    @Override
    public void onClick(final DialogInterface dlg, int i)
    {
        final EditText et = view.findViewById(R.id.password);
        // The trimmed text is appended to the shared buffer, so the check below sees whatever the
        // buffer already held plus the new input; text made only of spaces counts as empty.
        code.append(et.getText().toString().trim());
        if (code.toString().equals(""))
            AppSettings2.showTextToast(owner.activity, owner.activity.getResources().getString(R.string.parental_code_empty), Toast.LENGTH_LONG);
        else
            ChannelsActivity.playVideo(owner.activity, video, code.toString());
    }
}
