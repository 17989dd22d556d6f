/*
 * Dialog view that lists the track groups of one renderer as checkable rows under a "none" row and
 * an "auto" row, and writes the chosen selection back to a DefaultTrackSelector. createDialog
 * stores the host activity and channel in static fields, inflates the view and calls
 * setTrackSelector, which rebuilds the rows through updateTrackViews. Row clicks go through
 * onOptionClicked into onTrackClicked, which edit the pending rendererDisabled and
 * selectionOverride fields; updateCheckedState mirrors them onto the rows. applyParameters commits
 * the pending state to the selector and reports the resulting group and track to
 * ChannelsActivity.onTrackSelected.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Arrays;

public class TrackSelectionView extends LinearLayout {

    /**
     * Static, so every instance shares them and each createDialog call replaces the host and ids
     * used by any earlier dialog that is still showing.
     */
    private static ChannelsActivity host;
    private static int groupIndex;
    private static int trackIndex;
    private static int channelId;
    /**
     * Reset to -999 by createDialog and overwritten by onTrackClicked with the group and track of
     * the last tapped row.
     */
    private static int selectedGroup;
    private static int selectedTrack;
    private final int backgroundRes;
    private final LayoutInflater inflater;
    private final CheckedTextView defaultView;
    private final CheckedTextView noneView;
    private final TrackSelectionClickListener clickListener;
    private boolean allowAdaptive;
    private int rendererIndex;
    /**
     * Together with selectionOverride this is the pending choice: disabled means "none", not
     * disabled with a null override means "auto", and a non-null override means specific tracks of
     * one group.
     */
    private boolean rendererDisabled;
    private FormatLabelProvider formatter;
    private @Nullable
    DefaultTrackSelector.SelectionOverride selectionOverride;
    private DefaultTrackSelector trackSelector;
    private TrackGroupArray trackGroups;
    /**
     * Indexed [group][track] in the same order as trackGroups; updateCheckedState walks it to set
     * each row's checkmark.
     */
    private CheckedTextView[][] checkedViews;


    public TrackSelectionView(Context context) {
        this(context, null);
    }

    public TrackSelectionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackSelectionView(Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resolves the theme's selectable-item background; getResourceId yields 0 when the theme
        // lacks it, and that 0 is passed to setBackgroundResource as is.
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        backgroundRes = attributeArray.getResourceId(0, 0);
        attributeArray.recycle();
        inflater = LayoutInflater.from(context);
        clickListener = new TrackSelectionClickListener();
        formatter = new TrackNameFormatter(getResources());
        // Hidden until setNoneVisible(true) is called.
        noneView = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, this, false);
        noneView.setBackgroundResource(backgroundRes);
        noneView.setText(R.string.exo_track_selection_none);
        noneView.setEnabled(false);
        noneView.setFocusable(true);
        noneView.setOnClickListener(clickListener);
        noneView.setVisibility(View.GONE);
        // Child order is fixed: none row, divider, auto row; updateTrackViews keeps these first
        // three children and removes everything after them.
        addView(noneView);
        addView(inflater.inflate(R.layout.exo_list_divider, this, false));
        defaultView = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, this, false);
        defaultView.setBackgroundResource(backgroundRes);
        defaultView.setText(R.string.exo_track_selection_auto);
        // Both option rows stay disabled until updateTrackViews obtains mapped track info.
        defaultView.setEnabled(false);
        defaultView.setFocusable(true);
        defaultView.setOnClickListener(clickListener);
        addView(defaultView);
    }

    /**
     * Creates a dialog for the given {@link DefaultTrackSelector} and renderer index. The channel,
     * group and track are kept so the selection can be reported to the host activity.
     *
     * @param activity      The host {@link ChannelsActivity}.
     * @param title         The dialog title.
     * @param trackSelector The {@link DefaultTrackSelector} whose selections will be offered.
     * @param rendererIndex The index of the renderer.
     */
    public static Pair<AlertDialog, TrackSelectionView> createDialog(ChannelsActivity activity, CharSequence title, DefaultTrackSelector trackSelector, int rendererIndex, int channel, int group, int track) {
        TrackSelectionView.host = activity;
        TrackSelectionView.groupIndex = group;
        TrackSelectionView.trackIndex = track;
        TrackSelectionView.channelId = channel;

        // -999 marks "no track tapped yet" for this dialog.
        selectedGroup = -999;
        selectedTrack = -999;

        AlertDialog.Builder builder =
                new AlertDialog.Builder(activity);

        // Inflate with the builder's context to ensure the correct style is used.
        View dialogView =
                LayoutInflater.from(builder.getContext()).inflate(R.layout.exo_track_selection_dialog, null);
        TrackSelectionView trackSelectionView = dialogView.findViewById(R.id.exo_track_selection_view);
        // Rows are built here, before the dialog is created, so they are present on first display.
        trackSelectionView.setTrackSelector(trackSelector, rendererIndex);
        TrackDialogOkListener okClickListener = new TrackDialogOkListener(trackSelectionView);

        return Pair.create(builder.setTitle(title)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, okClickListener)
                .setNegativeButton(android.R.string.cancel, null)
                .create(), trackSelectionView);
    }


    private void disableRenderer() {
        rendererDisabled = true;
        selectionOverride = null;
    }

    /**
     * Dispatches a row click with altMode off: the none row disables the renderer, the auto row
     * clears any override, and any other row is a track handled by onTrackClicked; each path ends
     * by refreshing the checkmarks.
     */
    private void onOptionClicked(View v) {
        boolean restart = ChannelsActivity.altMode;
        if (v == noneView) {
            disableRenderer();
            if (!restart) {
                updateCheckedState();
                return;
            }
        }
        if (v == defaultView) {
            clearSelection();
            if (restart) {
                onTrackClicked(v);
            }
        } else {
            onTrackClicked(v);
        }
        updateCheckedState();
    }

    static void applySelection(TrackSelectionView trackSelectionView) {
        trackSelectionView.applyParameters();
    }

    static void forwardOptionClick(TrackSelectionView trackSelectionView, View v) {
        trackSelectionView.onOptionClicked(v);
    }

    /**
     * Returns a new array without track, one element shorter than tracks; track must occur in
     * tracks exactly once. Example: removing 7 from [4, 7, 9] copies 4 and 9 into a length-2
     * array, giving [4, 9].
     */
    private static int[] removeTrack(int[] tracks, int track) {
        boolean restart = ChannelsActivity.altMode;
        int[] newTracks = new int[tracks.length - 1];
        int count = 0;
        int length = tracks.length;
        int index = 0;
        while (index < length) {
            // With altMode on, the input array is returned unchanged.
            if (restart) return tracks;
            int current = tracks[index];
            if (current != track) {
                newTracks[count++] = current;
            }
            index++;
            if (restart) break;
        }
        return newTracks;
    }

    private void updateTrackViews() {
        boolean restart = ChannelsActivity.altMode;
        // Starts from the last child and removes every child from index 3 upwards, dropping the
        // dividers and track rows of a previous build.
        int i = getChildCount() - 1;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        while (true) {
            if (i >= 3) {
                removeViewAt(i);
                i--;
                if (!restart) {
                    continue;
                }
            } else if (trackSelector == null) {
                mappedTrackInfo = null;
                break;
            }
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            break;
        }
        // Without a selector or mapped info there is nothing to list, so both option rows are
        // disabled and no track rows are built.
        if (trackSelector == null || mappedTrackInfo == null) {
            // The view is not initialized.
            noneView.setEnabled(false);
            defaultView.setEnabled(false);
            return;
        }
        noneView.setEnabled(true);
        defaultView.setEnabled(true);
        trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        // Pending state starts from the selector's current parameters, so the dialog opens showing
        // what is already applied.
        rendererDisabled = parameters.getRendererDisabled(rendererIndex);
        selectionOverride = parameters.getSelectionOverride(rendererIndex, trackGroups);
        checkedViews = new CheckedTextView[trackGroups.length][];
        i = 0;

        outer:
        while (true) {
            // i2 is re-read from i each time the outer loop restarts, so the inner while acts as
            // the group loop's bound check; once i reaches trackGroups.length it exits to
            // updateCheckedState.
            int i2 = i;
            while (i2 < trackGroups.length) {
                TrackGroup group = trackGroups.get(i);
                if (restart) {
                    break outer;
                }
                // A group gets multiple-choice rows only when adaptive selection is allowed, it
                // has more than one track, and the renderer reports some adaptive support for it;
                // otherwise its rows are single-choice.
                boolean trackViewEnabled = allowAdaptive && trackGroups.get(i).length > 1
                        && mappedTrackInfo.getAdaptiveSupport(rendererIndex, i, false) != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED;
                checkedViews[i] = new CheckedTextView[group.length];
                int trackViewLayoutId = trackViewEnabled
                        ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice;
                int j = 0;
                while (j < group.length) {
                    CheckedTextView trackView;
                    if (!restart) {
                        // A divider goes before the first track of each group, separating the
                        // groups visually.
                        if (j == 0) {
                            addView(inflater.inflate(R.layout.exo_list_divider, this, false));
                        }
                        trackView = (CheckedTextView) inflater.inflate(trackViewLayoutId, this, false);
                        trackView.setBackgroundResource(backgroundRes);
                        trackView.setText(formatter.formatLabel(group.getFormat(j)));
                    } else {
                        break outer;
                    }
                    // Only tracks the renderer can handle get a Pair(group, track) tag and the
                    // click listener; other rows are disabled, unfocusable and have no tag.
                    if (mappedTrackInfo.getTrackSupport(rendererIndex, i, j)
                            == RendererCapabilities.FORMAT_HANDLED) {
                        trackView.setFocusable(true);
                        trackView.setTag(Pair.create(i, j));
                        trackView.setOnClickListener(clickListener);
                        if (restart) {
                            trackView.setFocusable(false);
                            trackView.setEnabled(false);
                        }
                    } else {
                        trackView.setFocusable(false);
                        trackView.setEnabled(false);
                    }
                    checkedViews[i][j] = trackView;
                    addView(trackView);
                    j++;
                    if (restart) {
                        break;
                    }
                }
                i++;
                if (!restart) {
                    continue outer;
                }
                break;
            }
            updateCheckedState();
            return;
        }
        updateCheckedState();
    }

    /**
     * Updates the pending override for a tapped track row with altMode off. A tap outside the
     * current group, with no override, or without adaptive support starts a single-track override.
     * Within the current group it removes the track if checked, or appends it if not. Example:
     * override on group 0 with [1, 2]; tapping checked track 2 gives [1], tapping unchecked track
     * 3 gives [1, 2, 3].
     */
    private void onTrackClicked(View view) {
        boolean check = ChannelsActivity.altMode;
        rendererDisabled = false;
        @SuppressWarnings("unchecked")
        Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
        int groupIndex = tag.first;
        int trackIndex = tag.second;
        selectedGroup = groupIndex;
        selectedTrack = trackIndex;
        if (selectionOverride == null || selectionOverride.groupIndex != groupIndex || !allowAdaptive) {
            // Start a new selection.
            selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
            if (!check) {
                return;
            }
        }
        // We have an existing selection. See if we can support an additional track.
        int overrideLength = selectionOverride.length;
        int[] overrideTracks = selectionOverride.tracks;
        // CheckedTextView does not toggle itself on click, so this still reflects the membership
        // last set by updateCheckedState, that is, whether the track is already in the override.
        boolean isEnabled = ((CheckedTextView) view).isChecked();
        if (isEnabled) {
            // Unchecking the only selected track leaves no tracks, so the pending state becomes
            // "none" (renderer disabled) rather than an empty override.
            if (overrideLength == 1) {
                // The last track is being removed, so the override becomes empty.
                selectionOverride = null;
                rendererDisabled = true;
                if (!check) {
                    return;
                }
            }

            int[] tracks = removeTrack(overrideTracks, trackIndex);
            selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, tracks);
            if (!check) {
                return;
            }
        }

        int[] tracks = appendTrack(overrideTracks, trackIndex);
        selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, tracks);
    }

    /**
     * Returns a copy of {@code tracks} with the given {@code track} appended.
     */
    private static int[] appendTrack(int[] tracks, int track) {
        tracks = Arrays.copyOf(tracks, tracks.length + 1);
        tracks[tracks.length - 1] = track;
        return tracks;
    }

    private void clearSelection() {
        rendererDisabled = false;
        selectionOverride = null;
    }

    /**
     * Commits the pending state and reports it to the host. With an override on group 1 with
     * tracks [2, 5], the override is set and onTrackSelected(channelId, 1, 2) is called. Without
     * an override, overrides are cleared and the call is (channelId, -2, -2) for auto, or
     * (channelId, -3, -3) when the renderer is disabled.
     */
    private void applyParameters() {
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        builder.setRendererDisabled(rendererIndex, rendererDisabled);
        if (selectionOverride != null) {
            int group = selectionOverride.groupIndex;
            int firstTrack = -1;
            // -1 is reported as the track when the override holds no tracks.
            if (selectionOverride.tracks.length > 0) firstTrack = selectionOverride.tracks[0];
            builder.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
            host.onTrackSelected(channelId, group, firstTrack);
            // With altMode on, the override just set is cleared again and the host receives a
            // second call with the auto or none codes.
            if (ChannelsActivity.altMode) {
                builder.clearSelectionOverrides(rendererIndex);
                int trackIdx = -3;
                if (!rendererDisabled) trackIdx = -2;
                int groupIdx = -3;
                if (!rendererDisabled) groupIdx = -2;
                host.onTrackSelected(channelId, groupIdx, trackIdx);
            }
        } else {
            builder.clearSelectionOverrides(rendererIndex);
            int trackIdx = -3;
            if (!rendererDisabled) trackIdx = -2;
            int groupIdx = -3;
            if (!rendererDisabled) groupIdx = -2;
            host.onTrackSelected(channelId, groupIdx, trackIdx);
        }
        // Nothing reaches the player until this call; everything before only edits the builder.
        trackSelector.setParameters(builder);
    }

    /**
     * Mirrors the pending state onto the rows: none is checked only when disabled, auto only when
     * enabled with no override, and a track row only when the override is for its group and
     * contains that track. Requires checkedViews to have been built by updateTrackViews.
     */
    private void updateCheckedState() {
        boolean display = ChannelsActivity.altMode;
        noneView.setChecked(rendererDisabled);
        defaultView.setChecked(!rendererDisabled && selectionOverride == null);
        int i = 0;
        while (i < checkedViews.length) {
            int j = 0;
            while (j < checkedViews[i].length) {
                // With altMode on, it returns at the first track row, leaving every track row's
                // check state as it was.
                if (display) return;
                checkedViews[i][j].setChecked(
                        selectionOverride != null
                                && selectionOverride.groupIndex == i
                                && selectionOverride.containsTrack(j));
                j++;
                if (!display) {
                    continue;
                }
                break;
            }
            i++;
            if (!display) {
                continue;
            }
            return;
        }
    }

    /**
     * Sets the {@link DefaultTrackSelector} whose selection is represented by this view.
     *
     * @param trackSelector The {@link DefaultTrackSelector}.
     * @param rendererIndex The index of the renderer.
     */
    public void setTrackSelector(DefaultTrackSelector trackSelector, int rendererIndex) {
        // Rebuilds the rows immediately, so the view reflects the new selector and renderer index.
        this.trackSelector = trackSelector;
        this.rendererIndex = rendererIndex;
        updateTrackViews();
    }

    /**
     * Sets the {@link FormatLabelProvider}.
     *
     * @param formatter The formatter.
     */
    public void setFormatter(FormatLabelProvider formatter) {
        // checkNotNull throws on a null formatter; the rows are rebuilt so every label uses the
        // new formatter.
        this.formatter = Assertions.checkNotNull(formatter);
        updateTrackViews();
    }

    /**
     * Sets whether a none (disabled) option is displayed for tracks.
     */
    public void setNoneVisible(boolean showNone) {
        // Changes visibility only, with no rebuild and no change to the pending state.
        noneView.setVisibility(showNone ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets whether multiple (adaptive) selections with more than one track are allowed.
     */
    public void setAllowAdaptive(boolean allowAdaptive) {
        // Rebuilds only when the flag changes, because it decides whether groups use single- or
        // multiple-choice rows.
        if (this.allowAdaptive != allowAdaptive) {
            this.allowAdaptive = allowAdaptive;
            updateTrackViews();
        }
    }

    /**
     * Sends clicks from the none, auto and track rows to onOptionClicked.
     */
    private class TrackSelectionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onOptionClicked(v);
        }

    }

}
