/*
 * Runs when the video detail dialog is cancelled. It re-enables the activity's UI and, if the
 * dialog asks for a refresh and holds a video, either plays that video at once or, when its URL is
 * empty, builds a dialog asking for a code. That dialog's field gets focus and the dialog is
 * shown, each through a handler post delayed by 200 ms. Its OK button gets the code buffer, the
 * view and the video through ParentalCodeClickListener.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import de.almenex.NasheTVBox.service.Video;

class VideoDetailCancelListener implements DialogInterface.OnCancelListener
{
    /**
     * Both activities come from the constructor: activity themes and builds the code dialog and
     * plays the video, while owner inflates the layout and gets its UI re-enabled.
     */
    final ChannelsActivity activity;

    private ChannelsActivity       owner;

    public VideoDetailCancelListener(ChannelsActivity activity, ChannelsActivity owner)
    {
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dlg)
    {
        // The UI is re-enabled on every cancel, even when nothing is played afterwards.
        owner.setUiEnabled(true);
        // This cast only holds if the listener is set on a VideoDetailDialog; any other dialog
        // throws ClassCastException here.
        final VideoDetailDialog dialog = (VideoDetailDialog) dlg;
        final Video video;
        if (dialog.isRefreshNeeded() && (dialog.getVideo() != null))
        {
            video = dialog.getVideo();

            // A video with an empty URL gets the code dialog instead of direct playback.
            if (video.isUrlEmpty())
            {
                // An empty buffer, handed to the OK listener together with the view holding the
                // password field.
                final StringBuffer sb = new StringBuffer();

                final View paramView = LayoutInflater.from(owner).inflate(R.layout.protected_channel,
                        null);

                final ContextThemeWrapper theme = activity.getDialogTheme();

                ChannelsDialogBuilder builder = new ChannelsDialogBuilder(activity, theme);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(activity.getResources().getString(R.string.protected_video));

                builder.setMessage(activity.getResources().getString(R.string.enter_code));

                final EditText et = paramView.findViewById(R.id.password);

                et.setOnEditorActionListener(new SearchActionListener(this));

                (new Handler()).postDelayed(new SearchInputFocusTask(this, et), 200L);
                final TextView txt = paramView.findViewById(R.id.info);

                txt.setText("");

                builder.setView(paramView);

                builder.setPositiveButton(activity.getResources().getString(android.R.string.ok), new ParentalCodeClickListener(this, paramView, sb,
                        video));

                builder.setNegativeButton(activity.getResources().getString(android.R.string.cancel), new NoOpDialogClickListener(this));

                AlertDialog alert = builder.create();

                // Keeps the soft keyboard hidden when the dialog window opens.
                alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                (new Handler()).postDelayed(new DialogShowDelayed(this, alert), 200L);

            } else
            {
                // A video with a URL plays at once, with no code dialog and an empty string as the
                // last argument.
                ChannelsActivity.playVideo(activity, video, "");
            }
        }

    }

}
