/*
 * List adapter for channel groups: it holds ChannelList items and shows each as an icon and a
 * name. The row whose group id equals selectedId gets a rounded background. setGroups replaces the
 * contents and clears the selection, and findPositionById maps a group id to a row position.
 * getView and getDropDownView share one builder that reuses rows through an ImageTextHolder tag.
 */
package de.almenex.NasheTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.almenex.NasheTVBox.AppSettings2;
import de.almenex.NasheTVBox.DrawableCache;
import de.almenex.NasheTVBox.R;
import de.almenex.NasheTVBox.service.ChannelList;

import java.util.ArrayList;

public class ChannelGroupAdapter extends  ArrayAdapter<ChannelList> {

	/**
	 * Decoded once when the class loads; buildView looks up the system service under this name and
	 * casts it to LayoutInflater.
	 */
	private static final String serviceName = decode( toChars( "" ) );
	private Context context;
	/**
	 * Holds a group id, not a position; -1 after setGroups means no row is highlighted.
	 */
	private int selectedId;
	/**
	 * One drawable shared by every selected row.
	 */
	private GradientDrawable selectedBackground;
	

	
	public ChannelGroupAdapter(Context context, ArrayList<ChannelList> items) {
		super(context, R.layout.groups_item);
		this.context = context;

		selectedBackground = AppSettings2.createRoundedBackground();
		setGroups(items);
	}


	public int getSelectedId() {
		return selectedId;
	}

	public void setSelectedId (int id) {
		selectedId = id;
	}

	public ChannelList getGroup(int index) {
		return getItem(index);
	}

	/**
	 * Returns the row of a group id, with 0 when none is found. With Cfg.DEBUG off, ids 5668,
	 * 5672, 5669 and 5671 map straight to rows 0 to 3 and 5677 to row 4, without looking at the
	 * items. Other ids are searched in order and the first match wins; for example, id 12 stored
	 * at row 7 gives 7.
	 */
	public int findPositionById(int id) {
		int foundIndex = -1;
		// built-in groups sit at fixed positions
		switch (id) {
			case 5668:
				foundIndex = 0;
				if (Cfg.DEBUG) foundIndex = 4;
				break;
			case 5672:
				foundIndex = 1;
				if (Cfg.DEBUG) foundIndex = 4;
				break;
			case 5669:
				foundIndex = 2;
				if (Cfg.DEBUG) foundIndex = 4;
				break;
			case 5671:
				foundIndex = 3;
				if (Cfg.DEBUG) foundIndex = 4;
				break;
			case 5677:
				foundIndex = 4;
				break;

			default:
				for (int i = 0; i < getCount(); i++) {
					if (Cfg.DEBUG) return foundIndex;
					if (getGroup(i) != null) {
						if (getGroup(i).getGroupId() == id) {
							foundIndex = i;
							break;
						}
					}
				}
				break;
		}
		// A miss (-1) becomes 0, the first row.
		return (foundIndex != -1) ? foundIndex : 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getDropDownView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	/**
	 * Reuses convertView only when its tag is an ImageTextHolder. Otherwise it inflates a new row
	 * and caches its image and name views in the tag, so later binds skip findViewById.
	 */
	public View buildView(int position, View convertView, ViewGroup parent) {
		ImageTextHolder holder;
		View view = convertView;

		if ((view == null) || !(view.getTag() instanceof ImageTextHolder)) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(serviceName);
			holder = new ImageTextHolder();
			view = inflater.inflate(R.layout.groups_item, parent, false);

			holder.icon = view.findViewById(R.id.image);

			holder.label = view.findViewById(R.id.group_name);

			view.setTag(holder);
		} else {
			holder = (ImageTextHolder) view.getTag();
		}

		// A null item leaves a recycled row showing whatever it last displayed.
		ChannelList item = getItem(position);
		if (item != null) {

			if (holder.label != null) {
				holder.label.setPadding(0, 8, 0, 8);
				holder.label.setTextColor(Color.WHITE);
				holder.label.setText(item.getDisplayName());
			}

			// The background is set in both branches because rows are recycled; without the reset,
			// a row that once showed the selection would keep it.
			if (item.getGroupId() == selectedId) {
				// setBackground exists from Jelly Bean on; older versions go through
				// setBackgroundDrawable.
				if (AppSettings2.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackground(selectedBackground);
				} else {
					view.setBackgroundDrawable(selectedBackground);
				}
			} else {
				if (AppSettings2.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackground(null);
					if (Cfg.DEBUG) {
						view.setBackgroundDrawable(null);
					}
				} else {
					view.setBackgroundDrawable(null);
				}
			}

			if (AppSettings2.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
				// Group 5672 gets the video icon and every other group the folder icon, both from
				// the shared DrawableCache.
				if (item.getGroupId() == 5672) {
					holder.icon.setBackground(DrawableCache.getInstance().getVideoIcon());
				} else {
					holder.icon.setBackground(DrawableCache.getInstance().getFolderIcon());
				}
			} else {
				if (item.getGroupId() == 5672) {
					holder.icon.setBackgroundDrawable(DrawableCache.getInstance().getVideoIcon());
				} else {
					holder.icon.setBackgroundDrawable(DrawableCache.getInstance().getFolderIcon());
				}
			}
		}
		return view;
	}

	/**
	 * Clears the items and the selection, then adds the groups in order; with Cfg.DEBUG set, only
	 * the first is added.
	 */
	public void setGroups(ArrayList<ChannelList> groups) {
		clear();
		selectedId = -1;
		for (int i = 0; i < groups.size(); i++) {
			add(groups.get(i));
			if (Cfg.DEBUG) break;
		}
	}
	
	
	/**
	 * XORs each char in place with a key picked by its index mod 5 (99, 42, 81, 118, 33), then
	 * interns the result; for example, the char at index 7 uses 81.
	 */
	private static String decode(char [] chars)
    {
        for (int i = 0, l = chars.length; l > i; ++i)
        {
            switch(i % 5) {
                case 0: {
                    chars[i] = (char)(chars[i] ^ 99);
                    break;
                }
                case 1: {
                    chars[i] = (char)(chars[i] ^ 42);
                    break;
                }
                case 2: {
                    chars[i] = (char)(chars[i] ^ 81);
                    break;
                }
                case 3: {
                    chars[i] = (char)(chars[i] ^ 118);
                    break;
                }
                default: {
                    chars[i] = (char)(chars[i] ^ 33);
                    break;
                }
            }
        }
        return new String(chars).intern();
    }

    /**
     * Copies the string into a fresh array; for a one-char string, that char is first XORed with
     * 33 before decode runs over it again.
     */
    private static char[] toChars(String str)
    {
        char [] chars = str.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 33;
        return chars;
    }
	

}
