/*
 * Holds the title, subtitle, icon and root views of one row, stored in its tag.
 */
package de.almenex.NasheTVBox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RowHolder {
	public TextView title;
	public TextView subtitle;
	public ImageView icon;
	public View rootView;
}
