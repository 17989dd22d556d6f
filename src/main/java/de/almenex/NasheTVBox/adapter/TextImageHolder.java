/*
 * Holds one row's icon and title views, kept in the view tag.
 */
package de.almenex.NasheTVBox.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TextImageHolder {
	public ImageView icon;
	public TextView title;

}
