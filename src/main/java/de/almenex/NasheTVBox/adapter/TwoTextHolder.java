/*
 * Holds the time and description views of an archive_item row, which ProgramAdapter uses.
 */
package de.almenex.NasheTVBox.adapter;

import android.widget.TextView;

public class TwoTextHolder {
	public TextView time;
	public TextView description; }
