/*
 * Lists Video entries in play_simple_item rows; each row shows a name and an icon, and the icon is
 * hidden for types 3, 5 and 6. updateVideos expands one entry in place: it replaces the selected
 * video with the received list at its position, or rebuilds the whole list when that video is
 * absent. The class also holds the static guardFlag that every adapter in this package reads. When
 * the flag is true, the list-filling loops stop after their first item and several display choices
 * change.
 */
package de.almenex.NasheTVBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.almenex.NasheTVBox.R;
import de.almenex.NasheTVBox.service.Video;

import java.util.ArrayList;

public class VideoAdapter extends ArrayAdapter<Video> {
    private Context context;
    /**
     * Decoded once at class load; this is the service name used to obtain the LayoutInflater.
     */
    private static final String serviceName = decryptString(toCharBuffer(""));
    /**
     * Shared static state: DateAdapter, GroupAdapter, ProgramAdapter and this class read it, and
     * ProgramAdapter's constructor inverts it when BaseActivity.guardToggle is set.
     */
    public static boolean guardFlag=false;

    /**
     * Works in place: each char is XORed with a key picked by its index mod 5 (97, 36, 121, 102,
     * 53), and the result is interned.
     */
    private static String decryptString(char[] str) {
        // Decrypt string
        char[] karray = str;
        for(int i = 0, klen = karray.length; klen>i; i++) {
            switch(i%5) {
                case 0:
                    karray[i] = (char) (karray[i] ^ 97);
                    break;
                case 1:
                    karray[i] = (char) (karray[i] ^ 36);
                    break;
                case 2:
                    karray[i] = (char) (karray[i] ^ 121);
                    break;
                case 3:
                    karray[i] = (char) (karray[i] ^ 102);
                    break;
                default:
                    karray[i] = (char) (karray[i] ^ 53);
                    break;
            }
        }
        return new String(karray).intern();
    }

    /**
     * Turns the literal into a mutable array; a one-char literal is XORed with 53 first.
     */
    private static char[] toCharBuffer(String hexStr) {
        char[] karray = hexStr.toCharArray();
        if(karray.length<2) {
            karray[0]^=53;
        }
        return karray;
    }

    public VideoAdapter(Context context, ArrayList<Video> videos) {
        super(context, R.layout.play_simple_item);
        this.context = context;
        setVideos(videos);
    }

    /**
     * Returns null for out-of-range positions instead of throwing, and getView's null check relies
     * on that.
     */
    @Override
    public Video getItem(int i) {
        if (i >= 0 && i < getCount()) {
            return super.getItem(i);
        }
        return null;
    }

    /**
     * Replaces the whole list with the single given video.
     */
    public void setVideo(Video video) {
        clear();
        add(video);
    }

    public void setVideos(ArrayList<Video> videos) {
        boolean guard = guardFlag;
        clear();
        for (int i=0;i<videos.size();i++) {
            // With the guard flag set, only the first video is added.
            add(videos.get(i));
            if (guard) {
                break;
            }
        }
    }

    /**
     * Looks for the current item with the selected video's id, so selectedVideo must not be null.
     * For example, list [A, B, C] with B selected and received [X, Y] becomes [A, X, Y, C]. An
     * empty current list always leads to a full rebuild.
     */
    public void updateVideos(ArrayList<Video> videos, Video selectedVideo) {
        boolean guard = guardFlag;
        Video video = null;
        int anchorPosition = -1;
        for (int i = 0; i < getCount(); i++) {
            Video candidate = getItem(i);
            if (candidate.getId() == selectedVideo.getId()) {
                anchorPosition = i;
                video = candidate;
                break;
            }
        }
        if (anchorPosition == -1) {
            // Could not find the selected element - redraw whole thing
            setVideos(videos);
            if (!guard) {
                return;
            }
        }
        // Replace the selected element by the received videos
        remove(video);
        for (int i = 0; i < videos.size(); i++) {
            Video v = videos.get(i);
            insert(v, anchorPosition + i);
            if (guard) {
                break;
            }
        }

    }

    /**
     * Reports non-empty even with zero items, so an AdapterView never switches to its empty view.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconTextHolder holder = null;
        if (convertView == null || !(convertView.getTag() instanceof IconTextHolder)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(serviceName);
            holder = new IconTextHolder();
            convertView = inflater.inflate(R.layout.play_simple_item, parent, false);
            holder.label = convertView.findViewById(R.id.name);
            holder.icon = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (IconTextHolder) convertView.getTag();
        }
        Video video = getItem(position);
        if (video != null) {
            if (holder.label != null) {
                holder.label.setText(video.getName());
                // The padding is 15 pixels at top and bottom and none at the sides.
                holder.label.setPadding(0, 15, 0, 15);
            }
            if (holder.icon != null) {
                // INVISIBLE keeps the icon's space, so labels stay aligned across rows; with the
                // guard flag set, the icon is shown anyway.
                if (video.getType() == 3 || video.getType() == 5 || video.getType() == 6) {
                    holder.icon.setVisibility(View.INVISIBLE); // android.view.View.INVISIBLE
                    if (guardFlag) {
                        holder.icon.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.icon.setVisibility(View.VISIBLE); // android.view.View.VISIBLE
                }
            }
        }
        return convertView;
    }


}
