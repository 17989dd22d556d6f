/*
 * Fills the VOD group list: an ArrayAdapter of IndexLabel entries that starts with fixed entries,
 * followed by the received groups. The fixed entries are back-to-TV (6000), search (6003), voice
 * search (6010, only when enabled) and favourites (6007). bindView serves both the dropdown and
 * the main view; it shows entry 6000 in bold and gives the entry whose index equals
 * selectedGroupId a rounded background. setGroups resets selectedGroupId to -1, so
 * setSelectedGroupId must be called after it. When the shared VideoAdapter.guardFlag is set, only
 * the first received group is kept, and the typeface, the background and the lookup results
 * change.
 */
package de.almenex.NasheTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.almenex.NasheTVBox.R;
import de.almenex.NasheTVBox.AppSettings2;
import de.almenex.NasheTVBox.service.IndexLabel;

import java.util.ArrayList;

public class GroupAdapter extends ArrayAdapter<IndexLabel> {
    private Context context;
    private GradientDrawable selectedBackground;
    private boolean selectable;
    private int selectedGroupId;

    /**
     * Decoded once at class load; this is the service name passed to getSystemService to obtain
     * the LayoutInflater.
     */
    private static final String serviceName = decryptString(toCharBuffer(""));

    /**
     * Works in place: each char is XORed with a key picked by its index mod 5 (7, 85, 30, 18, 91),
     * and the result is interned.
     */
    private static String decryptString(char[] str) {
        // Decrypt string
        char[] karray = str;
        for(int i = 0, klen = karray.length; klen>i; i++) {
            switch(i%5) {
                case 0:
                    karray[i] = (char) (karray[i] ^ 7);
                    break;
                case 1:
                    karray[i] = (char) (karray[i] ^ 85);
                    break;
                case 2:
                    karray[i] = (char) (karray[i] ^ 30);
                    break;
                case 3:
                    karray[i] = (char) (karray[i] ^ 18);
                    break;
                default:
                    karray[i] = (char) (karray[i] ^ 91);
                    break;
            }
        }
        return new String(karray).intern();
    }

    /**
     * Turns the literal into a mutable array; a one-char literal is XORed with 91 before
     * decryptString runs.
     */
    private static char[] toCharBuffer(String hexStr) {
        char[] karray = hexStr.toCharArray();
        if(karray.length<2) {
            karray[0]^=91;
        }
        return karray;
    }

    public GroupAdapter(Context context, ArrayList<IndexLabel> groups) {
        super(context, R.layout.vod_groups);
        this.context = context;
        selectable = false;
        // One rounded drawable is created here and shared by whichever row is currently selected.
        selectedBackground = AppSettings2.createRoundedBackground();
        setGroups(groups);
    }

    public IndexLabel getGroup(int i) {
        return getItem(i);
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup parent) {
        return bindView(i, view, parent);
    }

    public int getSelectedGroupId() {
        return selectedGroupId;
    }

    /**
     * Reuses a view only if its tag is a TitleHolder. Because the view is inflated with a null
     * parent, the layout params of the root of vod_groups are not applied.
     */
    public View bindView(int position, View convertView, ViewGroup parent) {
        boolean guard = VideoAdapter.guardFlag;
        TitleHolder holder = null;
        if (convertView == null || !(convertView.getTag() instanceof TitleHolder)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(serviceName);

            holder = new TitleHolder();
            convertView = inflater.inflate(R.layout.vod_groups, null);
            holder.label = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (TitleHolder) convertView.getTag();
        }
        IndexLabel group = getItem(position);
        if (group != null) {
            // 6000 is the back-to-TV entry that setGroups always puts first.
            if (group.getIndex() == 6000) {
                holder.label.setTypeface(null, Typeface.BOLD); // android.graphics.Typeface.BOLD
                if (guard) {
                    holder.label.setTypeface(null, Typeface.NORMAL); // android.graphics.Typeface.NORMAL
                }

            } else {
                holder.label.setTypeface(null, Typeface.NORMAL); // android.graphics.Typeface.NORMAL
            }
            holder.label.setTextColor(Color.WHITE);
            holder.label.setText(group.getLabel());

            if (group.getIndex() == selectedGroupId) {

                // setBackground needs API 16 (JELLY_BEAN), so older versions use
                // setBackgroundDrawable. With the guard flag set, execution falls through every
                // setter, and the row ends with a null background even when it is selected.
                if (AppSettings2.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
                    convertView.setBackground(selectedBackground);
                    if (!guard)
                        return convertView;
                }

                convertView.setBackgroundDrawable(selectedBackground);
                if (!guard)
                    return convertView;
            }
            // Unselected rows must clear the background, because a recycled view may still carry
            // the highlight from another position.
            if (AppSettings2.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
                convertView.setBackground(null);
                if (!guard)
                    return convertView;
            }

            convertView.setBackgroundDrawable(null);

        }
        return convertView;
    }

    /**
     * Order is back-to-TV, search, voice search if enabled, favourites, then the received groups.
     * For example, with voice search on and three groups the count is 7, and the first received
     * group is at position 4.
     */
    public void setGroups(ArrayList<IndexLabel> groups) {
        boolean guard = VideoAdapter.guardFlag;
        clear();
        selectedGroupId = -1;
        // Fixed entries precede the received groups
        IndexLabel tvGroup = new IndexLabel();
        tvGroup.setIndex(6000);
        tvGroup.setLabel(AppSettings2.backToTvLabel);
        add(tvGroup);
        IndexLabel searchGroup = new IndexLabel();
        searchGroup.setIndex(6003);
        searchGroup.setLabel(AppSettings2.vodSearchLabel);
        add(searchGroup);
        if (AppSettings2.isSearchEnabled(context)) {
            searchGroup = new IndexLabel();
            searchGroup.setIndex(6010);
            searchGroup.setLabel(AppSettings2.voiceSearchLabel);
            add(searchGroup);
        }
            IndexLabel vodFavorites = new IndexLabel();
           vodFavorites.setIndex(6007);
            vodFavorites.setLabel(AppSettings2.vodFavoritesLabel);
            add(vodFavorites);
            // With the guard flag set, only the first received group is added.
            for (int position = 0; position < groups.size(); ++position) {
                add(groups.get(position));
                if (guard) break;
            }

    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        return bindView(i, view, parent);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectedGroupId(int selectedGroupId) {
        this.selectedGroupId = selectedGroupId;
    }

    /**
     * Returns the first position whose index equals groupId, or 0 when none matches. For example,
     * 6007 gives position 2 when voice search is disabled. With the guard flag set, only position
     * 0 is examined and the result is 0 either way.
     */
    public int findPositionById(int groupId) {
        boolean guard = VideoAdapter.guardFlag;
        int position = 0;
        for (int i = 0; i < getCount(); ++i) {
            IndexLabel group = getGroup(i);
            if (group != null && group.getIndex() == groupId) {
                if (!guard) return i;
                position = i;
            }
            if (guard) break;
        }
        return position;
    }

}
