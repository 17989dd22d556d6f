/*
 * Feeds a spinner with channel groups, giving each row the group's display name and an icon chosen
 * by group id. The closed spinner and its drop-down list share buildView, which reuses a recycled
 * row through the holder stored in its tag. setGroups replaces the contents, setHighlighted
 * switches the text colour for rows bound after it, and findPositionById maps a group id back to a
 * spinner position.
 */
package de.almenex.NasheTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class GroupSpinnerAdapter extends  ArrayAdapter<ChannelList> {

	/**
	 * Built once when the class loads: entry 0 is parsed as the highlight text colour, and entry 1
	 * is the service name passed to getSystemService to get the inflater.
	 */
	private static final String strings[] = {
		decode( toChars( "" ) ),
		decode( toChars( "" ) ),
	};

	private Context context;
	/**
	 * Read on every bind, so calling setHighlighted only affects rows bound after that call.
	 */
	private boolean highlighted;
	

	/**
	 * The base adapter starts empty, and setGroups then copies the given groups in order.
	 */
	public GroupSpinnerAdapter(Context context, ArrayList<ChannelList> groups) {
		super(context, R.layout.groups_spinner);
		this.context = context;
		highlighted = false;

		setGroups(groups);
	}


	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	/**
	 * A recycled view is reused only if its tag is a TextImageHolder, so a foreign or untagged
	 * view is replaced by a fresh inflation instead of failing the cast.
	 */
	public View buildView(int position, View convertView, ViewGroup parent) {
		TextImageHolder holder;
		View view = convertView;

		if ((view == null) || !(view.getTag() instanceof TextImageHolder)) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(strings[1]);
			holder = new TextImageHolder();
			view = inflater.inflate(R.layout.groups_spinner, parent, false);

			holder.icon = view.findViewById(R.id.image);

			holder.title = view.findViewById(R.id.group_name);

			view.setTag(holder);
		} else {
			holder = (TextImageHolder) view.getTag();
		}

		ChannelList item = getItem(position);
		if (item != null) {
			holder.title.setText(item.getDisplayName());
			// The padding is applied on each bind, so reused and newly inflated rows get the same
			// spacing.
			holder.title.setPadding(5, 7, 5, 7);

			if (highlighted) {
				holder.title.setTextColor(Color.parseColor(strings[0]));
			}

			// setBackground only exists from API level 16 (Jelly Bean), so older devices take the
			// setBackgroundDrawable branch, which shows the same icons.
			if (AppSettings2.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
				// Group id 5672 gets the video icon and any other group gets the folder icon.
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

	public ChannelList getGroupItem(int position) {
		return getItem(position);
	}

	/**
	 * clear() runs first, so calling this twice never stacks the groups. When Cfg.DEBUG is set,
	 * the loop stops after adding the first group.
	 */
	public void setGroups(ArrayList<ChannelList> groups) {
		clear();
		for (int i = 0; i < groups.size(); i++) {
			add(groups.get(i));
			if (Cfg.DEBUG) break;
		}
	}

	public void setHighlighted(boolean enabled) {
		highlighted = enabled;
	}

	/**
	 * Five fixed ids map straight to positions 0 to 4 without reading the list; for example, 5669
	 * gives 2. Any other id is looked up by scanning for a matching group id, and a miss falls
	 * back to position 0. When Cfg.DEBUG is set, the first four fixed ids give 4, and the scan
	 * returns -1 as soon as the list has any item.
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
					if (getItem(i) != null) {
						if (getItem(i).getGroupId() == id) {
							foundIndex = i;
							break;
						}
					}
				}
				break;
		}
		return (foundIndex != -1) ? foundIndex : 0;
	}
	
	
	/**
	 * XORs each char with a key chosen by its index mod 5, cycling through 1, 126, 109, 31 and 53;
	 * for example, index 7 uses 109. The result is interned.
	 */
	private static String decode(char [] chars)
    {
        for (int i = 0, l = chars.length; l > i; ++i)
        {
            switch(i % 5) {
                case 0: {
                    chars[i] = (char)(chars[i] ^ 1);
                    break;
                }
                case 1: {
                    chars[i] = (char)(chars[i] ^ 126);
                    break;
                }
                case 2: {
                    chars[i] = (char)(chars[i] ^ 109);
                    break;
                }
                case 3: {
                    chars[i] = (char)(chars[i] ^ 31);
                    break;
                }
                default: {
                    chars[i] = (char)(chars[i] ^ 53);
                    break;
                }
            }
        }
        return new String(chars).intern();
    }

    /**
     * Copies the string into an array that decode then changes in place. A one-char array first
     * has its char XORed with 53, so with decode's key 1 at index 0 the net change is XOR 52.
     */
    private static char[] toChars(String str)
    {
        char [] chars = str.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 53;
        return chars;
    }
	

}
