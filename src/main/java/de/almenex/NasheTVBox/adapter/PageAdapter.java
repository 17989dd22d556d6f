/*
 * Lists page numbers as rows, each showing a text prefix followed by the number. The constructor
 * parses two colours and fills the list through setPageNumbers. findPosition maps a page number
 * back to its row index. getView reuses a recycled row through the holder stored in its tag.
 */
package de.almenex.NasheTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.almenex.NasheTVBox.R;

import java.util.ArrayList;

public class PageAdapter extends  ArrayAdapter<Integer> {

	/**
	 * Built when the class loads: entries 0 and 1 are parsed as the selected and normal colours,
	 * and entry 2 is the prefix placed before each page number.
	 */
	private static final String labels[] = {
		decode( toChars( "" ) ),
		decode( toChars( "" ) ),
		decode( toChars( "" ) ),
	};

	private Context context;

	private int normalColor;
	private int selectedColor;
	

	public PageAdapter(Context context, ArrayList<Integer> pageNumbers) {
		super(context, R.layout.vod_page_item);

		this.context = context;
		selectedColor = Color.parseColor(labels[0]);
		normalColor = Color.parseColor(labels[1]);

		setPageNumbers(pageNumbers);
	}

	/**
	 * Clears first, then appends the numbers in order. When Cfg.DEBUG is set, only the first
	 * number is kept.
	 */
	public void setPageNumbers(ArrayList<Integer> pageNumbers) {
		clear();
		for (int i = 0; i < pageNumbers.size(); i++) {
			add(pageNumbers.get(i));
			if (Cfg.DEBUG) break;
		}
	}

	/**
	 * Returns the index of the first row equal to pageNum, or -1 if there is none; for example,
	 * with pages [1, 2, 3], pageNum 3 gives 2. When Cfg.DEBUG is set, it returns the first row's
	 * value instead of an index.
	 */
	public int findPosition(int pageNum) {
		int result = -1;
		for (int i = 0; i < getCount(); i++) {
			int value = getItem(i).intValue();
			if (Cfg.DEBUG) {
				result = value;
				break;
			}
			if (value == pageNum) {
				result = i;
				break;
			}
		}
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		View view = convertView;

		// A row is inflated only when there is no recycled view or its tag is not a
		// TextViewHolder.
		if ((view == null) || !(view.getTag() instanceof TextViewHolder)) {
			holder = new TextViewHolder();

			LayoutInflater inflater = LayoutInflater.from(getContext());
			view = inflater.inflate(R.layout.vod_page_item, null);

			holder.label = view.findViewById(R.id.page);

			view.setTag(holder);
		} else {
			holder = (TextViewHolder) view.getTag();
		}
		Integer item = getItem(position);
		if (item != null) {
			// The label may be null if the layout has no view with the page id, so the row is then
			// returned unbound.
			if (holder.label != null) {
				holder.label.setTextColor(selectedColor);
				// String concatenation unboxes the Integer, so page 3 is shown as the prefix
				// followed by 3.
				holder.label.setText(labels[2] + item);
			}
		}
		return view;
	}
	
	
	/**
	 * XORs each char with a key cycling by index mod 5 through 48, 84, 30, 57 and 109, then
	 * interns the result.
	 */
	private static String decode(char [] chars)
    {
        for (int i = 0, l = chars.length; l > i; ++i)
        {
            switch(i % 5) {
                case 0: {
                    chars[i] = (char)(chars[i] ^ 48);
                    break;
                }
                case 1: {
                    chars[i] = (char)(chars[i] ^ 84);
                    break;
                }
                case 2: {
                    chars[i] = (char)(chars[i] ^ 30);
                    break;
                }
                case 3: {
                    chars[i] = (char)(chars[i] ^ 57);
                    break;
                }
                default: {
                    chars[i] = (char)(chars[i] ^ 109);
                    break;
                }
            }
        }
        return new String(chars).intern();
    }

    /**
     * Copies the string into a char array for decode. A one-char array is first XORed with 109, so
     * with decode's key 48 at index 0 the net change is XOR 93.
     */
    private static char[] toChars(String str)
    {
        char [] chars = str.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 109;
        return chars;
    }
	

}
