/*
 * Shows a list of PopupMenuItem entries in a PopupWindow beside an anchor view, in a vertical or
 * horizontal layout. The constructor picks a layout through setMenuLayout. addItem inflates one
 * row per item into the tracks container and wires its click to a ChoiceClickListener. show
 * measures the content, places it beside the anchor, points an arrow at the anchor's centre and
 * picks an animation style. onDismiss reads the selected flag, set from outside through
 * setActionSelected, and the static ChannelsActivity.flowFlag, read on each call, sends several
 * steps down other branches.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActionPopupMenu extends BasePopup implements PopupWindow.OnDismissListener
{
	/**
	 * Layout modes passed to the constructor; they choose the popup layout, the row layout and
	 * whether separators are added.
	 */
	public static final int MODE_HORIZONTAL = 0;
	/**
	 * Alignment values, used only by applyAnimationStyle to choose the animation; ALIGN_AUTO, the
	 * default, chooses by where the anchor's centre falls on the screen.
	 */
	public static final int ALIGN_RIGHT = 2;
	public static final int ALIGN_LEFT = 1;
	public static final int ALIGN_CENTER = 3;
	public static final int ALIGN_REFLECT = 4;
	public static final int ALIGN_AUTO = 5;
	public static final int MODE_VERTICAL = 1;
	/**
	 * System service name handed to getSystemService in the constructor, whose result is cast to
	 * LayoutInflater; it is computed once when the class loads.
	 */
	private static final String LAYOUT_SERVICE = xorDecode(prepareKey(""));

	/**
	 * Indexes the items in the order they were added, or re-added by removeItem; an index out of
	 * range throws.
	 */
	public PopupMenuItem getItem(int index)
	{
		return items.get(index);
	}

	/**
	 * Content view of the popup; setMenuLayout replaces it together with the scroller, container
	 * and both arrows.
	 */
	private View rootView;

	private ScrollView scroller;

	private ViewGroup trackContainer;

	private int alignment;

	private SelectionCallback actionListener;

	private ImageView arrowUp;

	private ImageView arrowDown;

	private boolean actionSelected;

	private Updatable dismissListener;

	private LayoutInflater inflater;

	private List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();

	/**
	 * Child index in trackContainer where the next view goes; it counts rows and separators, so it
	 * can exceed itemCount.
	 */
	private int insertIndex;

	private int mode;

	/**
	 * Number of rows added; its value before the increment is the position each row's click
	 * listener reports.
	 */
	private int itemCount;

	/**
	 * Popup width from the first measure in show; zero means not yet measured, and later measures
	 * leave it unchanged.
	 */
	private int lastWidth = 0;

	public ActionPopupMenu(Context context)
	{
		this(context, MODE_VERTICAL);
	}

	public ActionPopupMenu(Context context, int type)
	{
		super(context);
		this.mode = type;
		// The inflater is set before setMenuLayout, which inflates through it.
		inflater = (LayoutInflater) context.getSystemService(LAYOUT_SERVICE);

		if (mode == MODE_HORIZONTAL)
		{
			setMenuLayout(R.layout.popup_horizontal);
			// With the flag set, the vertical layout replaces the horizontal one just inflated,
			// while mode stays MODE_HORIZONTAL.
			if(ChannelsActivity.flowFlag) setMenuLayout(R.layout.popup_vertical);
		}
		else setMenuLayout(R.layout.popup_vertical);

		alignment = ALIGN_AUTO;
		itemCount = 0;
	}

	public void setActionListener(SelectionCallback listener)
	{
		this.actionListener = listener;
	}

	/**
	 * Shows the chosen arrow with its left margin placing its centre at requestedX, and hides the
	 * other. The offset uses arrowUp's measured width for either arrow: requestedX 250 and a width
	 * of 40 give a margin of 230.
	 */
	private void positionArrow(int arrowId, int requestedX)
	{
		View showArrow = (arrowId == R.id.arrow_up) ? arrowUp : arrowDown;
		View hideArrow = (arrowId == R.id.arrow_up) ? arrowDown : arrowUp;
		int arrowLeft = requestedX - arrowUp.getMeasuredWidth() / 2;

		showArrow.setVisibility(View.VISIBLE);

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow
				.getLayoutParams();
		param.leftMargin = arrowLeft;
		hideArrow.setVisibility(View.INVISIBLE);
	}

	/**
	 * With the flag unset each case breaks after setting its style. With it set, the cases fall
	 * through, so the Right style from the tail of ALIGN_AUTO is the one that stays.
	 */
	private void applyAnimationStyle(final int screenWidth, final int requestedX, final boolean onTop)
	{
		int arrowPos;
		boolean flag = ChannelsActivity.flowFlag;
		switch (alignment)
		{
			case ALIGN_LEFT: 
				popupWindow
						.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
								: R.style.Animations_PopDownMenu_Left);
				if(!flag) break;

			case ALIGN_RIGHT: 
				popupWindow
						.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
								: R.style.Animations_PopDownMenu_Right);
				if(!flag) break;

			case ALIGN_CENTER: 
				popupWindow
						.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
								: R.style.Animations_PopDownMenu_Center);
				if(!flag) break;

			case ALIGN_REFLECT: 
				popupWindow
						.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Reflect
								: R.style.Animations_PopDownMenu_Reflect);
				if(!flag) break;

			case ALIGN_AUTO: 
				// requestedX is the anchor's screen centre. On a 1920 pixel screen the left
				// quarter ends at 480, so a position of 380 picks Left, 1000 picks Center and 1500
				// falls to Right.
				arrowPos = requestedX - arrowUp.getMeasuredWidth() / 2;
				if (arrowPos <= screenWidth / 4)
				{
					popupWindow
							.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
									: R.style.Animations_PopDownMenu_Left);
					if(!flag) break;
				}

				if (arrowPos > screenWidth / 4 && arrowPos < 3 * (screenWidth / 4))
				{
					popupWindow
							.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
									: R.style.Animations_PopDownMenu_Center);
					if(!flag) break;
				}

				popupWindow
						.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
								: R.style.Animations_PopDownMenu_Right);
				break;

			default: 
				break;
		}

	}

	/**
	 * Records the item and inserts a freshly inflated row into trackContainer. With the flag set,
	 * the row uses the vertical layout and hides both icon and title even when they are present.
	 */
	public void addItem(PopupMenuItem action)
	{
		boolean flag = ChannelsActivity.flowFlag;
		items.add(action);
		String title = action.getTitle();
		Drawable icon = action.getIcon();
		View container;

		if (mode == MODE_HORIZONTAL)
		{
			container = inflater.inflate(R.layout.action_item_horizontal, null);
			if(flag) container = inflater.inflate(R.layout.action_item_vertical, null);
		}
		else
		{
			container = inflater.inflate(R.layout.action_item_vertical, null);
		}

		ImageView img = container.findViewById(R.id.iv_icon);
		TextView text = container.findViewById(R.id.tv_title);

		if (icon != null)
		{
			img.setImageDrawable(icon);
			if(flag) img.setVisibility(View.GONE);
		}
		else
		{
			img.setVisibility(View.GONE);
		}

		if (title != null)
		{
			text.setText(title);
			if(flag) text.setVisibility(View.GONE);
		}
		else
		{
			text.setVisibility(View.GONE);
		}

		// Captured before itemCount is incremented, so the first row reports position 0.
		final int pos = itemCount;
		final int actionId = action.getCode();

		container.setPadding(2, 8, 2, 8);
		container.setOnClickListener(new ChoiceClickListener(this, pos, actionId));
		container.setFocusable(true);
		container.setClickable(true);

		// In horizontal mode each row after the first is preceded by a separator, even when the
		// flag forces vertical rows. Adding a third item with itemCount 2 and insertIndex 3 puts
		// the separator at 3 and the row at 4, leaving insertIndex 5 and itemCount 3.
		if (mode == MODE_HORIZONTAL && itemCount != 0)
		{
			View separator = inflater.inflate(R.layout.horiz_separator, null);

			separator.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			separator.setPadding(5, 0, 5, 0);

			trackContainer.addView(separator, insertIndex);

			insertIndex++;
		}

		trackContainer.addView(container, insertIndex);

		itemCount++;
		insertIndex++;
	}

	/**
	 * Looks for action by identity; with the flag set the loop breaks before checking any item, so
	 * nothing is removed.
	 */
	public void removeItem(PopupMenuItem action)
	{
		boolean flag = ChannelsActivity.flowFlag;
		boolean exists = false;

		Iterator<PopupMenuItem> iterator = items.iterator();

		while (iterator.hasNext())
		{
			if(flag) break;
			if (iterator.next() == action)
			{
				exists = true;
				if(!flag) break;
			}
		}

		if (exists)
		{
			items.remove(action);
			// the views and their positions are laid out again for the items that stay
			List<PopupMenuItem> kept = new ArrayList<PopupMenuItem>(items);
			// items is emptied because addItem appends to it again. insertIndex equals the number
			// of rows and separators added, so removeViews clears exactly those.
			items.clear();
			trackContainer.removeViews(0, insertIndex);
			itemCount = 0;
			insertIndex = 0;
			for (PopupMenuItem item : kept)
			{
				addItem(item);
			}
		}
	}

	/**
	 * Registers this popup as the window's dismiss listener, so onDismiss runs and can forward to
	 * the given listener.
	 */
	public void setDismissListener(Updatable dismissListener)
	{
		setOnDismissListener(this);
		this.dismissListener = dismissListener;
	}

	/**
	 * Inflates a new content view and rebinds the container, arrows and scroller from it; rows
	 * added earlier stay in the old container.
	 */
	public void setMenuLayout(int resId)
	{
		rootView = inflater.inflate(resId, null);
		trackContainer = rootView.findViewById(R.id.tracks);
		arrowDown = rootView.findViewById(R.id.arrow_down);
		arrowUp = rootView.findViewById(R.id.arrow_up);
		scroller = rootView.findViewById(R.id.scroller);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(rootView);
	}

	public void setAlignment(int alignment)
	{
		this.alignment = alignment;
	}

	/**
	 * The listener runs only when the popup closed without an action being selected; show clears
	 * the flag and setActionSelected sets it.
	 */
	@Override
	public void onDismiss()
	{
		if (!actionSelected)
		{
			if (dismissListener != null)
			{
				dismissListener.update();
			}
		}
	}

	/**
	 * Places the popup horizontally from the cached width: right-aligned with the anchor when it
	 * would run off the right edge, centred on a wider anchor, or else starting at the anchor's
	 * left edge. Vertically it goes on the side with more room and shrinks the scroller when the
	 * content is taller than that room.
	 */
	public void show(View anchor)
	{
		boolean flag = ChannelsActivity.flowFlag;
		int xPos, yPos, arrowPos;

		configure();

		actionSelected = false;

		int[] location = new int[2];

		anchor.getLocationOnScreen(location);

		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
				location[1] + anchor.getHeight());

		rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootHeight = rootView.getMeasuredHeight();

		// Because only the first show sets the width, items added afterwards do not change the
		// horizontal placement.
		if (lastWidth == 0)
		{
			lastWidth = rootView.getMeasuredWidth();
		}

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		// With the flag set, the placement of the second branch always applies
		if ((anchorRect.left + lastWidth) > screenWidth && !flag)
		{
			// Screen 1920, anchor left 1800 and width 100, popup width 300: 2100 exceeds 1920, so
			// xPos is 1800 − 200 = 1600 and the arrow sits 1850 − 1600 = 250 pixels in. A negative
			// xPos is clamped to 0.
			xPos = anchorRect.left - (lastWidth - anchor.getWidth());
			xPos = (xPos < 0) ? 0 : xPos;
			arrowPos = anchorRect.centerX() - xPos;

		}
		else
		{
			// A wider anchor centres the popup on it, or left-aligns it with the flag set;
			// otherwise arrowPos comes out as half the anchor's width.
			if (anchor.getWidth() > lastWidth)
			{
				xPos = anchorRect.centerX() - (lastWidth / 2);
				if(flag) xPos = anchorRect.left;
			}
			else
			{
				xPos = anchorRect.left;
			}

			arrowPos = anchorRect.centerX() - xPos;

		}

		int dyTop = anchorRect.top;
		int dyBottom = screenHeight - anchorRect.bottom;
		// Ties go below, since onTop needs strictly more room above.
		boolean onTop = dyTop > dyBottom;

		if (onTop)
		{
			if (rootHeight > dyTop)
			{
				// Content taller than the room above pins the popup 15 pixels down and cuts the
				// scroller to the room above minus the anchor's height.
				yPos = 15;
				ViewGroup.LayoutParams l = scroller.getLayoutParams();
				l.height = dyTop - anchor.getHeight();
			}
			else
			{
				yPos = anchorRect.top - rootHeight;
			}

			// With the flag set, the popup is still placed below the anchor
			if(flag)
			{
				// With the flag set, the scroller height set above stays unless the content is
				// also taller than the room below.
				yPos = anchorRect.bottom;

				if (rootHeight > dyBottom)
				{
					ViewGroup.LayoutParams l = scroller.getLayoutParams();
					l.height = dyBottom;
				}
			}
		}
		else
		{
			yPos = anchorRect.bottom;

			if (rootHeight > dyBottom)
			{
				ViewGroup.LayoutParams l = scroller.getLayoutParams();
				l.height = dyBottom;
			}
		}

		// The down arrow shows when the popup sits above the anchor, the up arrow when it sits
		// below.
		positionArrow(onTop ? R.id.arrow_down : R.id.arrow_up, arrowPos);
		// Passes the anchor's screen centre, not arrowPos, which is measured from the popup's left
		// edge.
		applyAnimationStyle(screenWidth, anchorRect.centerX(), onTop);
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}
	
	// XORs the characters with a repeating five-value key
	private static String xorDecode(char[] a)
    {
        // Changes the passed array in place and returns the result as an interned String.
        int len = a.length;
        for (int i = 0; len > i; i++)
        {
            int chKey = 0;
            switch (i % 5)
            {
            case 0:  chKey = 66;
            	break;
            case 1:  chKey = 26;
        		break;
            case 2:  chKey = 87;
            	break;
            case 3:  chKey = 15;
            	break;
            default: chKey = 39;
            }
            a[i] = (char) (a[i] ^ chKey);
        }

        return new String(a).intern();
    }
 
    /**
     * A one-character input has that character XORed with 39 here, before xorDecode runs; longer
     * input comes back as its char array unchanged.
     */
    private static char[] prepareKey(String k)
    {
    	char[] c = k.toCharArray();
    	int p = 39;
        if (c.length < 2) c[0] = (char) (c[0] ^ p);
        return c;
    }

	/**
	 * Package-level accessors for the listener and the selected flag; setActionSelected returns
	 * the value it stored.
	 */
	static SelectionCallback getActionListener(ActionPopupMenu menu)
	{
		return menu.actionListener;
	}

	static boolean setActionSelected(ActionPopupMenu menu, boolean selected)
	{
		return menu.actionSelected = selected;
	}
}
