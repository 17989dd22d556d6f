/*
 * Both fillAudioTracks variants inflate one RadioButton per audio track, use the track's position
 * as the button id and check the button whose id equals selected. The MediaPlayer variant's ids
 * are the numbers that selectAudioTrack expects back. The one shared instance holds no state.
 */
package de.almenex.NasheTVBox.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import de.almenex.NasheTVBox.R;
import de.almenex.NasheTVBox.TrackNameFormatter;

// The audio tracks of both players: lists them in a RadioGroup and selects one
public class MediaHelper {
    private static final MediaHelper instance = new MediaHelper();

    public static MediaHelper getInstance() {
        return instance;
    }

    // One button per audio track of the MediaPlayer; its id is the track's number among the audio tracks
    public void fillAudioTracks(MediaPlayer player, Context context, RadioGroup group, int selected) {
        // Counts audio tracks only, so ids run 0, 1, 2 even when video or text tracks lie between
        // them; labels are the count plus one, a dot and the language.
        int number = 0;
        for (MediaPlayer.TrackInfo track : player.getTrackInfo()) {
            if (track.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                addTrack(context, group, number, (number + 1) + ". " + track.getLanguage(), number == selected);
                number++;
            }
        }
    }

    // One button per track group of the ExoPlayer's audio renderer (1, as in TrackSelectionRunnable); its id is the group's index there
    public void fillAudioTracks(SimpleExoPlayer player, Context context, RadioGroup group, int selected) {
        MappingTrackSelector.MappedTrackInfo info = ((MappingTrackSelector) player.getTrackSelector()).getCurrentMappedTrackInfo();
        // There is no mapping until the player has selected tracks; in that case the group is left
        // unchanged.
        if (info == null) {
            return;
        }
        TrackNameFormatter formatter = new TrackNameFormatter(context.getResources());
        TrackGroupArray groups = info.getTrackGroups(1);
        for (int i = 0; i < groups.length; i++) {
            // Each group is labelled from its first format.
            addTrack(context, group, i, formatter.formatLabel(groups.get(i).getFormat(0)), i == selected);
        }
    }

    // Selects the audio track with the given number among the MediaPlayer's audio tracks
    public void selectAudioTrack(MediaPlayer player, int number) {
        MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
        for (int i = 0; i < tracks.length; i++) {
            // number is compared before it is decremented, so it counts down over the audio tracks
            // only. For tracks video, audio, audio and number 1, index 1 leaves number at 0 and
            // index 2 matches, so track 2 is selected. If number is past the last audio track,
            // nothing is selected.
            if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO && number-- == 0) {
                player.selectTrack(i);
                return;
            }
        }
    }

    private void addTrack(Context context, RadioGroup group, int id, String label, boolean checked) {
        RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radiobutton_layout, null);
        button.setId(id);
        group.addView(button);
        button.setText(label);
        if (checked) {
            group.check(id);
        }
    }
}
