/*
 * Plain holder of public references to a row's root view and its single text label.
 */
package de.almenex.NasheTVBox.adapter;

import android.view.View;
import android.widget.TextView;

public class TitleHolder {

	public View root;
	public TextView label;
}
