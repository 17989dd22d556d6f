package de.almenex.NasheTVBox;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {
	
	
	private final static String logTag = decode(toKeyChars(""));
	private final static String strings[] = {
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars(""))
		
	};

    // Decodes an obfuscated string constant.
    private static String decode(char s[])
	{
		int length = s.length;
		for (int i=0; length>i; ++i)
		{
			char c = s[i];
			switch (i%5)
			{
			case 0:
				c ^= 23;
				break;
			case 1:
				c ^= 38;
				break;
			case 2:
				c ^= 100;
				break;
			case 3:
				c ^= 50;
				break;
			default:
				c ^= 110;
			}
			s[i] = c;
		}
		return new String(s).intern();
	}
	
	private static char[] toKeyChars(String s)
	{
		char[] s2 = s.toCharArray(); 
		if(s2.length<2)
		{
			s2[0] ^= 110;
		}
		return s2;
	}

	private double aspectRatio = -1.0;

	public AspectFrameLayout(Context context) {
		super(context);
	}

	public AspectFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAspectRatio(double aspectRatio) {
		try
		{
			if (aspectRatio < 0) {
				throw new IllegalArgumentException();
			}
			Log.d(logTag, strings[8] + aspectRatio + strings[7] +
					this.aspectRatio+"");
			if (this.aspectRatio != aspectRatio) {
				this.aspectRatio = aspectRatio;
				requestLayout();
			}
		}
		catch(IllegalArgumentException iE)
		{
			throw iE;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(logTag, strings[6] + aspectRatio + strings[0]
				+ MeasureSpec.toString(widthMeasureSpec) + strings[3]
				+ MeasureSpec.toString(heightMeasureSpec)+"");

		// Target aspect ratio will be < 0 if it hasn't been set yet. In this
		// case, we just use the default measuring method.
		if (aspectRatio > 0) {

			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);

			int hPadding = getPaddingLeft() + getPaddingRight();
			int vPadding = getPaddingTop() + getPaddingBottom();

			width -= hPadding;
			height -= vPadding;

			// Adjust one dimension of the available space so that the content
			// matches the required aspect ratio.

			double viewAspectRatio = (double) width / height;

			
			double aspectDifference = aspectRatio / viewAspectRatio - 1;

			
			
			try
			{
				if (Math.abs(aspectDifference) < 0.01d) {
					Log.d(logTag, strings[4]
							+ aspectRatio + strings[5] + width + ""
							+ height+"");
					if(!ChannelsActivity.Ab)
					{
						super.onMeasure(widthMeasureSpec, heightMeasureSpec);
						return;
					}
				}
			}
			catch(IllegalArgumentException iE)
			{
				throw iE;
			}
			
			try
			{
				if (aspectDifference > 0) {

					// changed width doesn't fit in the require available width
					// so rollback to the available width and adjust a height
					// instead

					height = (int) (width / aspectRatio);
					if(ChannelsActivity.Ab)
						width = (int) (height * aspectRatio);

				} else {

					// changed height doesn't fit in the require available
					// height so rollback to the available height and adjust a
					// width instead

					width = (int) (height * aspectRatio);

				}
			}
			catch(IllegalArgumentException iE)
			{
				throw iE;
			}
			Log.d(logTag, strings[2]
					+ width + "" + height + strings[1] + hPadding
					+ "" + vPadding);
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + hPadding,
					MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + vPadding,
					MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else

		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
