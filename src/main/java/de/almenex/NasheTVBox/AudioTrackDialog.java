/*
 * Builds a cancelable dialog listing audio tracks as radio buttons, for either an Android
 * MediaPlayer or an ExoPlayer. Each constructor runs initView first, since it sets the context and
 * track group that MediaHelper.fillAudioTracks fills. It then binds a RadioGroupClickListener to
 * the buttons. Subclasses supply onTrackSelected, and the static getOption and getTrackGroup
 * accessors expose the dialog's state to other classes in the package.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.exoplayer2.SimpleExoPlayer;

import de.almenex.NasheTVBox.service.DialogHolder;
import de.almenex.NasheTVBox.utils.MediaHelper;

public abstract class AudioTrackDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
	/**
	 * Service name passed to getSystemService in initView; the result is cast to LayoutInflater.
	 */
	private static final String LAYOUT_SERVICE = decryptChars(toKeyedChars(""));

	private Context context;

	private DialogHolder option;

	private View dialogView;

	private RadioGroup trackGroup;

	public AudioTrackDialog(Context context, MediaPlayer mediaPlayer, int selectedTrack, DialogHolder elementType)
	{
		super(context);
		
		initView(context, elementType);

		MediaHelper.getInstance().fillAudioTracks(mediaPlayer, this.context, trackGroup, selectedTrack);

		bindTrackClicks();
	}

	public AudioTrackDialog(Context context, SimpleExoPlayer mediaPlayer, int selectedTrack, DialogHolder elementType)
	{
		super(context);
		
		initView(context, elementType);

		MediaHelper.getInstance().fillAudioTracks(mediaPlayer, this.context, trackGroup, selectedTrack);

		bindTrackClicks();
	}

	/**
	 * Gives each non-null child a click listener bound to this dialog; with the flag set, the loop
	 * stops after the first child.
	 */
	private void bindTrackClicks()
	{
		boolean flag = ChannelsActivity.flowFlag;
		int i = 0;
		while (i < trackGroup.getChildCount())
		{
			RadioButton trackOption = (RadioButton) trackGroup.getChildAt(i);
			
			if (trackOption != null)
			{
				trackOption.setOnClickListener(new RadioGroupClickListener(this));
			}
			i++;
			if(flag) break;
		}
	}

	public void dismissDialog(DialogInterface dialog)
	{
		dialog.dismiss();
	}

	static DialogHolder getOption(AudioTrackDialog dialog)
	{
		return dialog.option;
	}

	/**
	 * Stores the context and option, then inflates the layout; trackGroup is null until this runs,
	 * so filling and binding must come after it.
	 */
	private void initView(Context context, DialogHolder elementType)
	{
		this.context = context;
		
		this.option = elementType;
		
		dialogView = ((LayoutInflater) context.getSystemService(LAYOUT_SERVICE)).inflate(
				R.layout.audio_track, null);

		setCancelable(true);
		
		setTitle(R.string.audio_track);
		
		setView(dialogView);

		trackGroup = dialogView.findViewById(R.id.tracks);
	}

	public abstract void onTrackSelected(DialogHolder selectedElement, int index);
	
	/**
	 * Dismisses the dialog for any button press.
	 */
	@Override
    public void onClick(DialogInterface dialog, int which)
	{
		dismissDialog(dialog);
	}

	static RadioGroup getTrackGroup(AudioTrackDialog dialog)
	{
		return dialog.trackGroup;
	}
	
	// XORs the characters with a repeating five-value key
	private static String decryptChars(char[] a)
    {
        // Changes the passed array in place and returns the result as an interned String.
        int len = a.length;
        for (int i = 0; len > i; i++)
        {
            int chKey = 0;
            switch (i % 5)
            {
            case 0:  chKey = 85;
            	break;
            case 1:  chKey = 114;
        		break;
            case 2:  chKey = 35;
            	break;
            case 3:  chKey = 68;
            	break;
            default: chKey = 74;
            }
            a[i] = (char) (a[i] ^ chKey);
        }

        return new String(a).intern();
    }
	
    /**
     * A one-character input has that character XORed with 74 here as well as in decryptChars.
     */
    private static char[] toKeyedChars(String input)
    {
    	char[] a = input.toCharArray();
    	int chKey = 74;
        if (a.length < 2) a[0] = (char) (a[0] ^ chKey);
        return a;
    }
}
