/*
 * A rectangular left-to-right linear gradient with rounded corners, whose transparency can be set
 * as a percentage.
 */
package de.almenex.NasheTVBox;

import android.graphics.drawable.GradientDrawable;

public class GradientBackgroundDrawable extends GradientDrawable {
    public GradientBackgroundDrawable(int[] colors, int cornerRadius) {
        super(Orientation.LEFT_RIGHT, colors);
        setShape(RECTANGLE);
        setGradientType(LINEAR_GRADIENT);
        setCornerRadius((float) cornerRadius);
    }

    public GradientBackgroundDrawable withAlphaPercent(int percent) {
        // Percent means transparency. For example, 0 gives alpha 255 (opaque), 100 gives 0, and 40
        // gives 255 - 10200/100 = 153 through integer division.
        setAlpha(255 - ((percent * 255) / 100));
        return this;
    }
}
