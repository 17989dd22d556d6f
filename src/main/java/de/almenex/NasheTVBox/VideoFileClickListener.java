package de.almenex.NasheTVBox;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import de.almenex.NasheTVBox.adapter.VideoAdapter;
import de.almenex.NasheTVBox.service.AppServices;
import de.almenex.NasheTVBox.service.Video;

class VideoFileClickListener implements AdapterView.OnItemClickListener {

	final VideoDetailDialog dialog;
	private static final String noVideoMessage = decrypt(stringToChars(""));
	
    VideoFileClickListener(VideoDetailDialog detailList) {
		dialog = detailList;
	}
	
	private static String decrypt(char[] chars) {
        for (int i = 0, count = chars.length; count > i; i++) {
            chars[i] = (char) (chars[i] ^ "u\u0001\u0006<7"
                    .charAt(i % 5));
        }

        return new String(chars).intern();
    }

    private static char[] stringToChars(String str) {
        final char[] buf = str.toCharArray();

        if (buf.length < 2) {
            buf[0] ^= "7"
                    .charAt(0);
        }

        return buf;
    }
    
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoAdapter vidAdapter = (VideoAdapter) ((HeaderViewListAdapter) VideoDetailDialog.getFileList(dialog).getAdapter()).getWrappedAdapter();
		
    	if (vidAdapter != null) {
        	AppServices.getInstance().setListener(VideoDetailDialog.getChannels(dialog));
        	
    		Video record = vidAdapter.getItem(position - 1); // -1 because of header view from dialog
    		if (record == null) {
				Toast.makeText(dialog.getContext(), noVideoMessage, Toast.LENGTH_LONG).show();
				return;
    		} else {
        		VideoDetailDialog.assignVideo(dialog, record);
        		switch (record.getType()) {
        		case 3:
        		case 5:
        		case 6:
            		AppServices.getInstance().setListener(dialog);
            		AppServices.getInstance().requestVideo(record.getId(), record.getType());
            		return;
        		}
    		}
		} 
		
		dialog.refreshNeeded = true;
		dialog.cancel();
	}
}
