/*
 * Callback that turns an ExoPlayer track Format into a display label string.
 */
package de.almenex.NasheTVBox;

import com.google.android.exoplayer2.Format;

public interface FormatLabelProvider {

    String formatLabel(Format f);
}
