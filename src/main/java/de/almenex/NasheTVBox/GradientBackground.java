/*
 * Rounded-rectangle drawable filled with a left-to-right linear colour gradient.
 */
package de.almenex.NasheTVBox;

import android.graphics.drawable.GradientDrawable;

public class GradientBackground extends GradientDrawable {

    public GradientBackground(int[] colors, int cornerRadius) {
        super(Orientation.LEFT_RIGHT, colors);
        setShape(RECTANGLE);
        setGradientType(GradientDrawable.LINEAR_GRADIENT);
        setCornerRadius(cornerRadius);
    }

    public GradientBackground setAlphaPercent (int percent) {
        // Percent means transparency: 0 gives alpha 255, 100 gives 0, and 40 gives 255 - 102 = 153
        // because of integer division.
        int alpha = 255 - 255*percent/100;
        setAlpha(alpha);
        return this;
    }

}
