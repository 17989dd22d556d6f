/*
 * Shows the label of an Option in a scrollable dialog with a black background, sized to 80 percent
 * of the screen width. onCreate inflates the layout and finds messageView, so setMessage must be
 * called after the dialog is created. setMessage stores the option and calls showMessage, which
 * sizes the window and renders the label as HTML after replacing newlines.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import de.almenex.NasheTVBox.service.Option;

public class MessageDialog extends AlertDialog 
{
	private ChannelsActivity activity;
	private TextView messageView;
	private Option message;
	
	public MessageDialog(Context context, ChannelsActivity activity) 
	{
		super(context);
		
		this.context = context;
		this.activity = activity;
		// Null until setMessage is called, and showMessage reads it without a null check.
		this.message = null;
	}
	
	private void showMessage() 
	{
		// With no activity the window keeps its current size, but the text is still updated.
		if (activity != null) 
		{
		    DisplayMetrics displaymetrics = new DisplayMetrics();
		    Display display = activity.getWindowManager().getDefaultDisplay();
		    display.getMetrics(displaymetrics);
			// For example, a display 1920 px wide gives a dialog 1536 px wide.
			int width = (int)(displaymetrics.widthPixels * 0.8);
			
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.width = width;
			params.gravity = Gravity.CENTER;
			
			getWindow().setAttributes(params);
		}
		
		// Newlines are replaced before parsing because Html.fromHtml treats a raw newline as
		// ordinary whitespace.
		String text = this.message.getLabel().replace("\n", newlineReplacement);
		messageView.setText(Html.fromHtml(text));
	}
	
	private static String decodeString(char[] input) 
	{
		int m = input.length;
		for (int i = 0; i < m; ++i) 
		{
			char ch = input[i];
			// The default 70 is used only when i % 5 == 4, because case 4 breaks without changing
			// it.
			int key = 70;
			
			switch (i % 5) {
				case 0:
					key = 33;
					break;
				case 1:
					key = 114;
					break;
				case 2:
					key = 41;
					break;
				case 3:
					key = 64;
					break;
				case 4:
					break;
			}
			input[i] = (char)(ch ^ key);
		}
		
		return new String(input).intern();
	}
	
	private static char[] splitChars(String ch)
	{
		char[] input = ch.toCharArray();
		
		if (input.length < 2) 
		{
			// A one-char input is XORed with 70 here and then with 33 in decodeString, the key for
			// index 0.
			input[0] = (char)(input[0] ^ 70);
		}
		
		return input;
	}
	
	public void setMessage(Option message)
	{
		this.message = message;
		showMessage();
	}
	
	private Context context;
	private static final String layoutInflaterService = decodeString(splitChars(""));
	private static final String newlineReplacement = decodeString(splitChars(""));
	
	protected void onCreate(Bundle savedInstanceState)
	{
		// The title below dereferences activity, so this method needs a non-null activity.
		LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(layoutInflaterService);
		View view = inflator.inflate(R.layout.user_message, null);
		
		setView(view);
		setCancelable(true);
		setTitle(activity.getResources().getString(R.string.message));
		view.setBackgroundColor(Color.BLACK);
		
		// setView and setTitle are called before super.onCreate, so AlertDialog builds its content
		// with them already set.
		super.onCreate(savedInstanceState);
		
		messageView = view.findViewById(R.id.wndMessage);
		messageView.setMovementMethod(new ScrollingMovementMethod());
	}
}
