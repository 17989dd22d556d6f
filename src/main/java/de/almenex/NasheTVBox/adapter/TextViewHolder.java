/*
 * Holds one row's label and root view, kept in its tag.
 */
package de.almenex.NasheTVBox.adapter;

import android.view.View;
import android.widget.TextView;

public class TextViewHolder {
	public TextView label;
    public View root;
}
