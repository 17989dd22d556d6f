/*
 * Shows source entries as menu rows, each with a name and an icon taken from the entry's index as
 * a drawable resource id. Both getView and getDropDownView go through buildView, which reuses a
 * recycled row through the holder stored in its tag. setMenuItems rebuilds the list and leaves out
 * favourites, VOD or audio-track entries when their flag is false. setHighlightEnabled switches
 * the text colour for rows bound afterwards.
 */
package de.almenex.NasheTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.almenex.NasheTVBox.MenuItem;
import de.almenex.NasheTVBox.R;
import de.almenex.NasheTVBox.service.SourceInfo;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<SourceInfo> {

	/**
	 * Parsed by Color.parseColor on every highlighted bind, so it must hold a valid colour string.
	 */
	private static final String colorHex = decode( toChars( "" ) );

	private Context context;
	private boolean highlightEnabled;

	
	/**
	 * Starts with all three flags true, so every entry type is listed until setMenuItems is called
	 * with other flags.
	 */
	public MenuAdapter(Context context, ArrayList<SourceInfo> sourcesList) {
		super(context, R.layout.menu_item);
		this.context = context;
		highlightEnabled = false;
		setMenuItems(sourcesList, true, true, true);
	}


	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	public View buildView(int position, View convertView, ViewGroup parent) {
		MixedHolder holder;
		View view = convertView;

		// A new row is inflated unless the recycled view already carries a MixedHolder tag, which
		// keeps the cast below from failing.
		if ((view == null) || !(view.getTag() instanceof MixedHolder)) {
			holder = new MixedHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			view = inflater.inflate(R.layout.menu_item, parent, false);

			holder.icon = view.findViewById(R.id.image);

			holder.label = view.findViewById(R.id.name);

			view.setTag(holder);
		} else {
			holder = (MixedHolder) view.getTag();
		}

		SourceInfo item = getItem(position);
		if (item != null) {
			holder.label.setText(item.getName());
			holder.label.setPadding(5, 7, 5, 7);
			if (highlightEnabled) {
				holder.label.setTextColor(Color.parseColor(colorHex));
			}

			// A nonzero index is used as a drawable resource id, and 0 clears the background so a
			// recycled row does not keep the previous entry's icon.
			if (item.getIndex() != 0) {
				holder.icon.setBackgroundResource(item.getIndex());
			} else {
				holder.icon.setBackgroundResource(0);
			}
		}
		return view;
	}

	public SourceInfo getMenuItem(int position) {
		return getItem(position);
	}

	/**
	 * Clears first, then adds the entries in their given order. For example, with vodEnabled
	 * false, an entry of type MenuItem.eVOD is skipped while all the others stay. When Cfg.DEBUG
	 * is set, no entry is filtered and only the first one is added.
	 */
	public void setMenuItems(ArrayList<SourceInfo> items, boolean favoritesEnabled, boolean vodEnabled, boolean audioTracksEnabled) {
		clear();
		for (int i = 0; i < items.size(); i++) {
			SourceInfo item = items.get(i);
			if (!Cfg.DEBUG
			   && (((item.getType() == MenuItem.eFavorites) && !favoritesEnabled)
			   || ((item.getType() == MenuItem.eVOD) && !vodEnabled)
			   || ((item.getType() == MenuItem.eAudioTracks) && !audioTracksEnabled))) {
				continue;
			}
			add(item);
			if (Cfg.DEBUG) break;
		}
	}

	public void setHighlightEnabled(boolean enabled) {
		highlightEnabled = enabled;
	}
	
	
	/**
	 * XORs each char with a key cycling by index mod 5 through 29, 14, 32, 101 and 41, then
	 * interns the result.
	 */
	private static String decode(char [] chars)
    {
        for (int i = 0, l = chars.length; l > i; ++i)
        {
            switch(i % 5) {
                case 0: {
                    chars[i] = (char)(chars[i] ^ 29);
                    break;
                }
                case 1: {
                    chars[i] = (char)(chars[i] ^ 14);
                    break;
                }
                case 2: {
                    chars[i] = (char)(chars[i] ^ 32);
                    break;
                }
                case 3: {
                    chars[i] = (char)(chars[i] ^ 101);
                    break;
                }
                default: {
                    chars[i] = (char)(chars[i] ^ 41);
                    break;
                }
            }
        }
        return new String(chars).intern();
    }

    /**
     * Copies the string into a char array for decode. A one-char array is first XORed with 41, so
     * with decode's key 29 at index 0 the net change is XOR 52.
     */
    private static char[] toChars(String str)
    {
        char [] chars = str.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 41;
        return chars;
    }
	

}
