/*
 * A mutable popup menu entry with a code, a title, an icon or bitmap, and checked and expanded
 * flags. The constructors set only the code, title and icon, leaving the bitmap null and both
 * flags false. Everything else is set through the setters.
 */
package de.almenex.NasheTVBox;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class PopupMenuItem {

	/**
	 * Stays -1 when the item is built without a code, since every constructor chains to the
	 * three-argument one.
	 */
	private int code = -1;
	private String title = null;
	private boolean checked = false;
	private boolean expanded = false;
	private Drawable icon = null;
	/**
	 * Set only by setBitmap, because no constructor takes a bitmap.
	 */
	private Bitmap bitmap = null;

	public void setCode(int code) {
		this.code = code;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getTitle() {
		return title;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public int getCode() {
		return code;
	}

	public Drawable getIcon() {
		return icon;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Gives all defaults: code -1, no title and no icon.
	 */
	public PopupMenuItem() {
		this(-1,  null, null);
	}

	public PopupMenuItem(int code, String title) {
		this(code, title, null);
	}

	public PopupMenuItem(int code, Drawable icon) {
		this(code, null, icon);
	}

	public PopupMenuItem(int code, String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
		this.code = code;
	}

	public PopupMenuItem(Drawable icon) {
		this(-1, null, icon);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

}
