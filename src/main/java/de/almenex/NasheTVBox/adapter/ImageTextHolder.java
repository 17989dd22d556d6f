/*
 * Holds a row's label and icon views, kept in the view tag for reuse.
 */
package de.almenex.NasheTVBox.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextHolder {
    public TextView label;
    public ImageView icon;
}
