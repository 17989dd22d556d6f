/*
 * Lets the user pick a VOD page from a dialog. Releasing left or right steps the page stored in
 * ChannelsActivity, wrapping between 1 and pageCount, and refreshes the label. Releasing center or
 * Enter loads the current page and closes the dialog. The page number lives in the activity, and
 * this listener reads and changes it only through static accessors.
 */
package de.almenex.NasheTVBox;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

class PageNavKeyListener implements android.content.DialogInterface.OnKeyListener {

	final ChannelsActivity activity;
	final int pageCount;
	final TextView pageLabel;
	
	PageNavKeyListener(ChannelsActivity act, int pageCount, TextView aPageLabel) {
		activity = act;
		this.pageCount = pageCount;
		pageLabel = aPageLabel;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Arrow keys leave this false even after changing the page, so the dialog still receives
        // them.
        boolean handled = false;
        
        if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        		&& event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
    		// When the page is -1, the arrow keys change neither the page nor the label.
    		if (ChannelsActivity.getVodPage(activity) == -1) {
    			// Do nothing
    		} else {
	        	if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					ChannelsActivity.nextVodPage(activity);
					// Wraps forward: with pageCount 5, right from page 5 gives 6, which is reset
					// to 1.
					if (ChannelsActivity.getVodPage(activity) > pageCount) {
						ChannelsActivity.setVodPage(activity, 1);
					}
	        	} else {
	    			ChannelsActivity.previousVodPage(activity);
	    			// Wraps backward: left from page 1 gives 0, which becomes pageCount.
	    			if (ChannelsActivity.getVodPage(activity) < 1) {
	    				ChannelsActivity.setVodPage(activity, pageCount);
	    			}
	        	}
	        	pageLabel.setText(String.format(activity.getResources().getString(R.string.vod_page), ChannelsActivity.getVodPage(activity)));
	            
	        }
        }
        
        // Enter loads whatever page is current, which can be -1 if the arrows never changed it.
        if((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
        	
        	ChannelsActivity.loadVodPage(activity, ChannelsActivity.getVodPage(activity));
        	dialog.dismiss();
            handled = true;
        }
        return handled;
	}

}
