/*
 * Handles the playback seek bar. While the user drags, it shows the time at the thumb. On touch
 * start and stop, it logs an event and switches the activity's seeking flag. On stop, it also
 * seeks to the chosen position. Progress is read as tenths of a percent of the activity's
 * duration, so 1000 maps to the full duration.
 */
package de.almenex.NasheTVBox;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Both labels are built once when the class loads. Index 0 is logged at touch start and index
     * 1 at touch stop.
     */
    private static final String[] strings = {decodeString(toKeyedChars("")), decodeString(toKeyedChars(""))};
    final ChannelsActivity activity;

    SeekBarChangeListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    // XOR-decodes an entry of the string table with a repeating five-char key
    private static String decodeString(char[] cArr) {
        char c;
        int length = cArr.length;
        int i = 0;
        while (length > i) {
            switch (i % 5) {
                case 0:
                    c = '[';
                    break;
                case 1:
                    c = '|';
                    break;
                case 2:
                    c = 'R';
                    break;
                case 3:
                    c = '&';
                    break;
                default:
                    c = 'x';
                    break;
            }
            cArr[i] = (char) (c ^ cArr[i]);
            i++;
        }
        return new String(cArr).intern();
    }

    private static char[] toKeyedChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x78;
        }
        return chars;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress divided by 10 gives a percentage. For example, a duration of 3600000 with
            // progress 250 gives 3600000 × 25 / 100 = 900000. The float result is cut to int
            // before widening to long, so values beyond the int range clamp at Integer.MAX_VALUE.
            long position = (long) ((int) ((((float) this.activity.duration) * (((float) progress) / 10.0f)) / 100.0f));
            ChannelsActivity.getElapsedTimeView(this.activity).setText(AppSettings2.formatDuration(position));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        ChannelsActivity.logEvent(this.activity, strings[0]);
        // The seeking flag stays true from touch start until onStopTrackingTouch clears it.
        ChannelsActivity.setSeeking(this.activity, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ChannelsActivity.logEvent(this.activity, strings[1]);
        // Uses the same progress-to-time mapping as the drag preview, applied to the final
        // progress. seekTo runs before seeking is reset to false.
        int position = (int) (seekBar.getProgress() / 10.0F * this.activity.duration / 100.0F);
        ChannelsActivity.seekTo(this.activity, position);
        ChannelsActivity.setSeeking(this.activity, false);
    }
}
