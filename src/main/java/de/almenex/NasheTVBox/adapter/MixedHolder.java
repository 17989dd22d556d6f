/*
 * Holds the icon, label and root view of one row, stored in its tag.
 */
package de.almenex.NasheTVBox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MixedHolder {
	public ImageView icon;
	public TextView label;
    public View root;
}
