/*
 * Plain pair of public references to a row's icon image and its text label.
 */
package de.almenex.NasheTVBox.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class IconTextHolder {

	public ImageView icon;
	public TextView label;
}
