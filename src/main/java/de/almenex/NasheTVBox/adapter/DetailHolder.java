/*
 * Plain holder of public view references for one detail row: its root, cover and badge images,
 * overlay, four text views and a progress bar.
 */
package de.almenex.NasheTVBox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DetailHolder {

	public View root;
	public ImageView cover;
	public ImageView badge;
	public View overlay;
	public TextView title;
	public TextView subtitle;
	public TextView genre;
	public TextView duration;
	public ProgressBar progress;
}
