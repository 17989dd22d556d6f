/*
 * Plain holder of public references to a row's root view and its title and subtitle texts.
 */
package de.almenex.NasheTVBox.adapter;

import android.view.View;
import android.widget.TextView;

public class ListRowHolder {

	public View root;
	public TextView title;
	public TextView subtitle;
}
