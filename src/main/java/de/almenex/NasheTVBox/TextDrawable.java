/*
 * Draws a text string, either through a StaticLayout sized to the text's desired width or along a
 * Path when one is set. The constructor reads size, typeface, style and color from the theme's
 * textAppearance and applies them through the same setters callers use. Setters that change how
 * text measures call rebuildLayout, which rebuilds layout and bounds and invalidates the drawable;
 * color tracks the drawable state through textColors and updateColorFromState.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextDrawable extends Drawable 
{
	private static final int[] textAppearanceAttrs = { android.R.attr.textAppearance };

	/**
	 * The constructor's switch matches each attribute by its position in this array (0 size, 1
	 * typeface, 2 style, 3 color), so reordering the entries breaks that mapping.
	 */
	private static final int[] textAttrs = 
		{
			android.R.attr.textSize,
			android.R.attr.typeface,
			android.R.attr.textStyle,
			android.R.attr.textColor,
		};

	/**
	 * Values of the typeface attribute that map to platform families; any other value, including
	 * the -1 default, leaves the typeface null.
	 */
	private static final int sansFamily      = 1;
	private static final int serifFamily     = 2;
	private static final int monospaceFamily = 3;

	@SuppressWarnings ( "deprecation" )
	public TextDrawable(Context context) 
		{
			boolean controlFlag = ChannelsActivity.controlFlag;
			alignment = Layout.Alignment.ALIGN_NORMAL;
			
			text = "";
			
			resources = context.getResources();
			bounds = new Rect();
			paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			paint.density = resources.getDisplayMetrics().density;
			
			paint.setDither(true);

			// Fallbacks for when the theme supplies nothing: 15 is raw pixels because
			// applyTextSize takes pixels, and -1 marks typeface and style as unset.
			int  textSize      = 15;
			int  typefaceIndex = -1;
			int  styleIndex    = -1;
			ColorStateList textColors = null;

			// First resolve the textAppearance style id from the theme, then read the four
			// attributes from that style; with no such style, a stays null.
			TypedArray a = context.getTheme().obtainStyledAttributes(textAppearanceAttrs);

			int ap = a.getResourceId(0, -1);
			a.recycle();
	
			if (ap != -1) {
				a = context.obtainStyledAttributes(ap, textAttrs);
			}
			else {
				a = null;
			}
	
			if (a != null) {
				// when the loop is left early the array is not recycled
				boolean interrupted = false;
				for ( int attrIndex = 0 ; attrIndex < a.getIndexCount() ; attrIndex++ )
				{
					int  attrResId = a.getIndex(attrIndex);

					if (controlFlag) {
						interrupted = true;
						break;
					}
					switch (attrResId) {
						case 0:
							textSize = a.getDimensionPixelSize(attrResId, textSize);
							break;
	
						case 1:
							typefaceIndex = a.getInt(attrResId, typefaceIndex);
							break;
	
						case 2:
							styleIndex = a.getInt(attrResId, styleIndex);
							break;
	
						case 3:
							textColors = a.getColorStateList(attrResId);
							break;
					}
				}

				if (!interrupted) a.recycle();
			}
	
			// A missing color falls back to opaque black.
			if (textColors == null) {
				textColors = ColorStateList.valueOf(0xFF000000);
			}

			setTextColor(textColors);
			applyTextSize(textSize);

			Typeface tf = null;
	
			switch (typefaceIndex) {
				case sansFamily:
					tf = Typeface.SANS_SERIF;
					break;
		
				case serifFamily:
					tf = Typeface.SERIF;
					break;
		
				case monospaceFamily:
					tf = Typeface.MONOSPACE;
					break;
			}
		
			// Style -1 takes the no-style branch, which clears fake bold and skew.
			setTypeface(tf, styleIndex);
	}

	/**
	 * Falls back to -1, opaque white, when no state matches; returns true only if the paint color
	 * actually changed, and onStateChange hands that back to signal a redraw.
	 */
	private boolean updateColorFromState(int[] state) {
		int color = textColors.getColorForState(state, -1);

		if (paint.getColor() != color) {
			paint.setColor(color);
			return true;
		}

		return false;
	}

	private void applyTextSize(float textSize) {
		if (textSize != paint.getTextSize()) {
			paint.setTextSize(textSize);
			rebuildLayout();
		}
	}

	/**
	 * With a path set, the layout is dropped and the bounds emptied so intrinsic size reads -1;
	 * only with controlFlag set does it still go on to build a layout below.
	 */
	private void rebuildLayout() 
	{
		boolean controlFlag = ChannelsActivity.controlFlag;
		if ( textPath != null )
			{
				layout = null;
				bounds.setEmpty();

				if (!controlFlag) {
					invalidateSelf();

					return;
				}
			}
	
		// The float desired width is truncated to an int, e.g. 20.6 px gives a 20 px layout, and
		// the bounds take the layout's width and height.
		float wantedWidth = Layout.getDesiredWidth(text, paint);
		layout = new StaticLayout(text, paint, (int)wantedWidth, alignment, 1.0f, 0.0f, false);
		bounds.set(0, 0, layout.getWidth(), layout.getHeight());
		invalidateSelf();
	}


	public Typeface getTypeface() 
		{
			return paint.getTypeface();
		}

	public void setTextScaleX(float size) 
		{
			if (size != paint.getTextScaleX())
				{
					paint.setTextScaleX(size);
					rebuildLayout();
				}
	}

	public void setTextColor(int color) 
		{
			setTextColor(ColorStateList.valueOf(color));
		}

	public void setTextSize(int unit, float size) 
		{
			// Converts to pixels; e.g. COMPLEX_UNIT_DIP with size 10 at density 2.0 gives 20 px.
			applyTextSize(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
		}

	public void setTextColor(ColorStateList colors) 
		{
			textColors = colors;
			updateColorFromState(getState());
		}

	public void setTextPath(Path path) {
		if (textPath != path) {
			textPath = path;
			rebuildLayout();
		}
	}

	public void setTypeface(Typeface typeface) {
		if (paint.getTypeface() != typeface) {
			paint.setTypeface(typeface);
			rebuildLayout();
		}
	}

	public void setTypeface(Typeface typeface, int style) 
	{
		boolean controlFlag = ChannelsActivity.controlFlag;
		if ( style > 0 )
		{
			if (typeface == null) {
				typeface = Typeface.defaultFromStyle(style);
				if (controlFlag) typeface = Typeface.create(typeface, style);
			}
			else {
				typeface = Typeface.create(typeface, style);
			}

			setTypeface(typeface);
			int typefaceStyle = typeface != null ? typeface.getStyle() : 0;
			// Styles that were requested but are missing from the resulting font get faked: e.g.
			// style 3 (BOLD|ITALIC) on a typeface whose getStyle is 1 (BOLD) gives need 2, so no
			// fake bold but a -0.25 skew.
			int need = style & ~ typefaceStyle;

			paint.setFakeBoldText((need & Typeface.BOLD  ) != 0);
			paint.setTextSkewX(  (need & Typeface.ITALIC) != 0 ? -0.25f : 0 );

			if (!controlFlag) return;
		}

		paint.setFakeBoldText(false);
		paint.setTextSkewX(0);
		setTypeface(typeface);
	}

	public void setAlignment(Layout.Alignment a) {
		if (alignment != a) {
			alignment = a;
			rebuildLayout();
		}
	}

	/**
	 * Null becomes empty text, and the layout is rebuilt even when the text is unchanged.
	 */
	public void setText(CharSequence t) {
		if (t == null) t = "";
		text = t;
		rebuildLayout();
	}

	public float getTextSize() {
		return paint.getTextSize();
	}

	public float getTextScaleX() {
		return paint.getTextScaleX();
	}

	public void setTextSizeSp(float size) {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public CharSequence getText() {
		return text;
	}

	@Override
	public void draw(Canvas canvas) 
	{
		boolean controlFlag = ChannelsActivity.controlFlag;
		if ( textPath == null )  {
			layout.draw(canvas);

			if (!controlFlag) return;
		}

		canvas.drawTextOnPath(text.toString(), textPath, 0, 0, paint);
	}

	public Layout.Alignment getAlignment() {
		return alignment;
	}

	@Override
	public int getIntrinsicHeight() {
		// -1 means no intrinsic size, as happens while a path is set or for empty text, whose
		// layout has zero width.
		return bounds.isEmpty() ? -1 : bounds.bottom - bounds.top;
	}

	@Override
	public int getIntrinsicWidth() {
		return bounds.isEmpty() ? -1 : bounds.right - bounds.left;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public boolean isStateful() {
		return textColors.isStateful();
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		// Replaces the layout-derived size with the externally assigned bounds, so intrinsic width
		// and height report those until the next rebuild.
		this.bounds.set(bounds);
	}

	@Override
	protected boolean onStateChange(int[] state) {
		return updateColorFromState(state);
	}

	@Override
	public void setAlpha(int alpha) 
	{
		// Only the alpha changes here; a later color update calls Paint.setColor, which also sets
		// alpha and so replaces this value.
		if ( paint.getAlpha() != alpha )
			{
				paint.setAlpha(alpha);
	
			}
		}

	@Override
	public void setColorFilter(ColorFilter cf) {
		if (paint.getColorFilter() != cf) {
			paint.setColorFilter(cf);
		}
	}

	private Layout.Alignment alignment;

	private CharSequence text;
	private Path          textPath;
	private TextPaint     paint;
	private StaticLayout  layout;
	private Resources     resources;
	private Rect          bounds;

	private ColorStateList textColors;
}
