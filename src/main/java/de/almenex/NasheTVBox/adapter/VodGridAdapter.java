/*
 * Grid adapter for videos: each cell shows a cover loaded through Universal Image Loader, a title
 * and a genre. Entries flagged as previous or next page show no cover and a paging label in white.
 * Favourites get their title in a colour decoded from encodedStrings; other titles are white.
 * Cells are recycled through a RowHolder tag.
 */
package de.almenex.NasheTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.almenex.NasheTVBox.R;
import de.almenex.NasheTVBox.service.Video;

import java.util.ArrayList;

public class VodGridAdapter extends  ArrayAdapter<Video>
{

	/**
	 * Decoded once when the class loads: index 0 is parsed as the favourite title colour, and
	 * index 1 names the system service that is cast to LayoutInflater.
	 */
	private static final String encodedStrings[] = {
		decode( toChars( "" ) ),
		decode( toChars( "" ) ),
	};
	private DisplayImageOptions displayOptions;
	private Context context;
	/**
	 * Both paging labels are read from resources once, in the constructor.
	 */
	private String nextPageLabel;
	private String prevPageLabel;
	

	
	public VodGridAdapter(Context context, ArrayList<Video> items) {
		super(context, R.layout.vod_grid_item);
		this.context = context;
		prevPageLabel = context.getResources().getString(R.string.prev_page);
		nextPageLabel = context.getResources().getString(R.string.next_page);
		
		// One options object serves all cells. The view is cleared before each load, so a recycled
		// cell does not keep the old cover; images are cached in memory and on disk and stretched
		// to the view's size.
		displayOptions = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading()
			.cacheInMemory()
			.cacheOnDisc()
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();
			
		// Items are copied in order; with Cfg.DEBUG set, only the first is added.
		for (int i = 0; i < items.size(); i++) {
			add(items.get(i));
			if (Cfg.DEBUG) break;
		}

	}

	public void clearItems() {
		clear();
	}

	/**
	 * Returns a new list, so changing it leaves the adapter as it is; with Cfg.DEBUG set, the list
	 * is empty.
	 */
	public ArrayList<Video> getVideos() {
		ArrayList<Video> videoItems = new ArrayList<Video>();
		for (int i = 0; i < getCount() && !Cfg.DEBUG; i++) {
			videoItems.add(getItem(i));
		}
		return videoItems;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowHolder holder;
		View view = convertView;

		// A new cell is inflated only when convertView is missing or its tag is not a RowHolder;
		// otherwise the cached cover, title and genre views are reused.
		if ((view == null) || !(view.getTag() instanceof RowHolder)) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(encodedStrings[1]);
			holder = new RowHolder();
			view = inflater.inflate(R.layout.vod_grid_item, parent, false);

			holder.icon = view.findViewById(R.id.cover);
			holder.title = view.findViewById(R.id.title);
			holder.subtitle = view.findViewById(R.id.genre);
			view.setTag(holder);
		} else {
			holder = (RowHolder) view.getTag();
		}

		Video videoItem = getItem(position);
		if (videoItem != null) {
			if (holder.icon != null) {
				// Paging entries get their image cleared; only real videos go through the image
				// loader.
				if (videoItem.isPreviousPageItem() || videoItem.isNextPageItem()) {
					holder.icon.setImageDrawable(null);
				} else {
					ImageLoader.getInstance().displayImage(videoItem.getPosterUrl(), holder.icon, displayOptions);
					if (Cfg.DEBUG) holder.icon.setImageDrawable(null);
				}
			}

			if (holder.title != null) {
				if (videoItem.isPreviousPageItem() || videoItem.isNextPageItem()) {
					holder.title.setTextColor(Color.WHITE);
					if (videoItem.isPreviousPageItem()) {
						holder.title.setText(prevPageLabel);
						if (Cfg.DEBUG) holder.title.setText(nextPageLabel);
					} else { // next page item
						holder.title.setText(nextPageLabel);
					}
				} else {
					holder.title.setText(videoItem.getDisplayName());
					// Color.parseColor throws IllegalArgumentException on text it cannot read, so
					// the decoded value must be a colour string it accepts.
					holder.title.setTextColor(videoItem.isFavorite() ? Color.parseColor(encodedStrings[0]) : Color.WHITE);
					if (Cfg.DEBUG) holder.title.setText(nextPageLabel);
				}
			}

			if (holder.subtitle != null) {
				// The genre is set for paging entries too, not only for real videos.
				holder.subtitle.setText(videoItem.getGenre());
			}
		}

		return view;
	}
	
	
	/**
	 * XORs each char in place with a key picked by its index mod 5 (94, 13, 58, 105, 81), then
	 * interns the result; for example, index 5 wraps round to key 94.
	 */
	private static String decode(char [] chars)
    {
        for (int i = 0, l = chars.length; l > i; ++i)
        {
            switch(i % 5) {
                case 0: {
                    chars[i] = (char)(chars[i] ^ 94);
                    break;
                }
                case 1: {
                    chars[i] = (char)(chars[i] ^ 13);
                    break;
                }
                case 2: {
                    chars[i] = (char)(chars[i] ^ 58);
                    break;
                }
                case 3: {
                    chars[i] = (char)(chars[i] ^ 105);
                    break;
                }
                default: {
                    chars[i] = (char)(chars[i] ^ 81);
                    break;
                }
            }
        }
        return new String(chars).intern();
    }

    /**
     * Copies the string into a fresh array; for a one-char string, that char is first XORed with
     * 81 before decode runs over it again.
     */
    private static char[] toChars(String str)
    {
        char [] chars = str.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 81;
        return chars;
    }
	
}
