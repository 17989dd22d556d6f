package de.almenex.NasheTVBox.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import de.almenex.NasheTVBox.R;
import de.almenex.NasheTVBox.TrackNameFormatter;

// The audio tracks of both players: lists them in a RadioGroup and selects one
public class MediaHelper {
    private static MediaHelper instance;

    public static synchronized MediaHelper getInstance() {
        if (instance == null) {
            instance = new MediaHelper();
        }
        return instance;
    }

    // One button per audio track of the MediaPlayer; its id is the track's number among the audio tracks
    public void fillAudioTracks(MediaPlayer player, Context context, RadioGroup group, int selected) {
        int number = 0;
        for (MediaPlayer.TrackInfo track : player.getTrackInfo()) {
            if (track.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                addTrack(context, group, number, (number + 1) + ". " + track.getLanguage(), number == selected);
                number++;
            }
        }
    }

    // One button per track group of the ExoPlayer's audio renderer; its id is the group's index there
    public void fillAudioTracks(SimpleExoPlayer player, Context context, RadioGroup group, int selected) {
        TrackSelector selector = player.getTrackSelector();
        if (!(selector instanceof MappingTrackSelector)) {
            return;
        }
        MappingTrackSelector.MappedTrackInfo info = ((MappingTrackSelector) selector).getCurrentMappedTrackInfo();
        if (info == null) {
            return;
        }
        TrackNameFormatter formatter = new TrackNameFormatter(context.getResources());
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            if (info.getRendererType(renderer) == C.TRACK_TYPE_AUDIO) {
                TrackGroupArray groups = info.getTrackGroups(renderer);
                for (int i = 0; i < groups.length; i++) {
                    addTrack(context, group, i, formatter.formatLabel(groups.get(i).getFormat(0)), i == selected);
                }
                return;
            }
        }
    }

    // Selects the audio track with the given number among the MediaPlayer's audio tracks
    public void selectAudioTrack(MediaPlayer player, int number) {
        MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
        for (int i = 0; i < tracks.length; i++) {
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
