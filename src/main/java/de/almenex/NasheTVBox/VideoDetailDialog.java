/*
 * Shows a dialog with the details of one video: a header with poster, title and text fields above
 * a list of its files. onCreate inflates the content and the header and attaches a VideoAdapter
 * and a click listener. showVideo then fills the header and resets the list to the current video
 * alone. onRequestCompleted replaces that list with the repository's recent videos once a details
 * load finishes. Releasing the left, right or media skip keys steps through the videos that
 * ChannelsActivity supplies.
 */
package de.almenex.NasheTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.almenex.NasheTVBox.adapter.VideoAdapter;
import de.almenex.NasheTVBox.service.ChannelRepository;
import de.almenex.NasheTVBox.service.KeywordFilter;
import de.almenex.NasheTVBox.service.ServiceResponse;
import de.almenex.NasheTVBox.service.Video;

import java.util.ArrayList;

public class VideoDetailDialog extends AlertDialog implements ServiceListener {
	private ListView			fileList;
	private View				header						= null;
	private Context				context						= null;
	private Video				video						= null;
	private LinearLayout		coverLayout;
	/**
	 * Cleared whenever a new video is set; here only isRefreshNeeded reads it.
	 */
	boolean						refreshNeeded;
	/**
	 * Name passed to getSystemService in onCreate to obtain the LayoutInflater.
	 */
	private static final String							inflaterService					= decode(toCharArray(""));
	private ChannelsActivity	channels;
	private DisplayImageOptions									displayOptions;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		int keyCode;
		int repeatCount;
		int action;
		keyCode = event.getKeyCode();
		repeatCount = event.getRepeatCount();
		action = event.getAction();
		// Only key releases with repeatCount 0 switch videos, so down events and held-key repeats
		// go to default handling. showVideo ignores a null from ChannelsActivity, so nothing
		// changes at either end of the list.
		if (action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
		        || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) && repeatCount == 0)
		{
			showVideo(channels.getNextVideo());
		}
		else if (action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
		        || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) && repeatCount == 0)
		{
			showVideo(channels.getPreviousVideo());
		}
		else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set and the title feature requested before super.onCreate,
		// since AlertDialog builds its window from them there.
		LayoutInflater inflater = (LayoutInflater) getContext()
		        .getSystemService(inflaterService);
		View content = inflater.inflate(R.layout.play_video_file_content, null);

		setView(content);
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Images are reset before loading, cached in memory and on disk, and stretched exactly to
		// the cover view's size.
		displayOptions = new DisplayImageOptions.Builder()
		        .resetViewBeforeLoading()
		        .cacheInMemory()
		        .cacheOnDisc()
		        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		        .build();

		context = getContext();

		fileList = content.findViewById(R.id.video_files);
		header = inflater.inflate(R.layout.play_video_file_header, null);
		// The header is added before setAdapter, so the list wraps the adapter in the
		// HeaderViewListAdapter that updateFileList casts to; the header takes list position 0.
		fileList.addHeaderView(header);
		coverLayout = header.findViewById(R.id.layCover);

		// Starts empty; rows arrive through updateFileList.
		VideoAdapter adapter = new VideoAdapter(this.getContext(), new ArrayList<Video>());
		fileList.setAdapter(adapter);
		fileList.setOnItemClickListener(new VideoFileClickListener(this));
	}

	// XOR-decodes an obfuscated string with a five-byte key
	private static String decode(char[] ascii) {
		int offset;

		int i = 0;
		for (int last_ix = ascii.length; last_ix > i; i++)
		{
			offset = 0;
			switch (i % 5)
			{
				case 0:
					offset = 3;
				break;
				case 1:
					offset = 28;
				break;
				case 2:
					offset = 116;
				break;
				case 3:
					offset = 46;
				break;
				default:
					offset = 39;
			}
			ascii[i] = (char) (offset ^ ascii[i]);
		}
		return new String(ascii).intern();
	}

	private static char[] toCharArray(String s) {
		char[] codes = s.toCharArray();
		int len = codes.length;
		if (len < 2)
		{
			codes[0] ^= 0x27;
		}
		return codes;
	}

	public VideoDetailDialog(final Context context, final ChannelsActivity channels,
	        int theme) {
		super(context, theme);
		video = null;
		refreshNeeded = false;
		this.context = context;
		this.channels = channels;
		coverLayout = null;
	}

	/**
	 * Unlike the themed constructor, this one stores a video, but the header is filled only when
	 * showVideo runs.
	 */
	public VideoDetailDialog(final Context context, final ChannelsActivity channels, Video video) {
		super(context);
		this.video = video;
		refreshNeeded = false;
		this.context = context;
		this.channels = channels;
		coverLayout = null;
	}

	@Override
	public void onRequestFailed(ServiceResponse state) {
		state.showErrorToast(channels);
	}

	@Override
	public void onRequestCompleted(ServiceResponse state) {
		// A null response shows the internal error toast and leaves the dialog as it is.
		if (state == null)
		{
			Toast.makeText(channels, channels.getResources().
			        getString(R.string.internal_error), Toast.LENGTH_LONG).
			        show();
		}
		else
		{
			boolean error = false;
			String errorCode = state.getErrorCode();
			// Any non-empty error code shows a toast. The dialog closes when KeywordFilter matches
			// the code or when the server sent no message. Otherwise processing carries on to the
			// load-state switch.
			if (!errorCode.equals(""))
			{
				String message = state.getErrorMessage();
				if (message.equals(""))
				{
					message = channels.getResources().
					        getString(R.string.error);
					error = true;
				}
				AppUtils.showTextToast(channels, message, Toast.LENGTH_LONG);
				KeywordFilter filter = new KeywordFilter();
				if (filter.containsIgnoreCase(state.getErrorCode()) || error)
				{
					dismiss();
					return;
				}
			}
			// The cast assumes every response reaching this listener is a ChannelRepository; only
			// the details load state updates the list.
			ChannelRepository repository = (ChannelRepository) state;

			switch (repository.getLoadState())
			{
				case details:
					ArrayList<Video> files = repository.getRecentVideos();
					updateFileList(files);
				break;
				default:
					// ignore all other responses
				break;
			}
		}

	}

	public void updateFileList(ArrayList<Video> list) {

		// Because fileList has a header, getAdapter returns the HeaderViewListAdapter wrapper, and
		// the VideoAdapter has to be unwrapped from it.
		HeaderViewListAdapter hwrapper = (HeaderViewListAdapter) fileList.getAdapter();
		VideoAdapter wrapped = (VideoAdapter) hwrapper.getWrappedAdapter();

		if (wrapped != null)
		{
			wrapped.updateVideos(list, video);
			wrapped.notifyDataSetChanged();
			// Position 1 is the first video row, because the header sits at position 0.
			fileList.setItemChecked(1, true);
			fileList.setSelection(1);
			if (wrapped.getCount() > 0)
			{
				// Handler() binds to the calling thread's looper; FocusPostTask receives it and is
				// started on a new thread.
				Handler handler = new Handler();
				FocusPostTask post = new FocusPostTask(this, handler);
				new Thread(post).start();
			}
		}
	}

	public void showVideo(Video video) {
		if (video != null)
		{
			refreshNeeded = false;
			this.video = video;
			refreshDetails();
		}
	}

	private void refreshDetails() {
		// When ChannelsActivity.globalFlag is set, each detail line that has a value is blanked
		// and hidden right after being filled. Only the cover, the title and the select label stay
		// visible.
		final boolean flag = ChannelsActivity.globalFlag;
		int width;
		if (channels != null)
		{
			DisplayMetrics metrics = new DisplayMetrics();
			channels.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Widens the dialog to 95 percent of the display width: for example, 1920 pixels gives
			// 1824.
			width = (int) (metrics.widthPixels * 0.95);
			WindowManager.LayoutParams para = getWindow().getAttributes();
			para.width = width;
			getWindow().setAttributes(para);
		}
		if (header == null)
		{
			return;
		}
		if (coverLayout != null)
		{
			coverLayout.setVisibility(LinearLayout.VISIBLE);
		}

		if (video != null)
		{
			ImageView cover = header.findViewById(R.id.cover);
			if (cover != null)
			{
				ImageLoader.getInstance().displayImage(video.getPosterUrl(), cover, displayOptions);
			}
			TextView title = header.findViewById(R.id.vod_title);
			if (title != null)
			{
				title.setText(video.getName());
			}
			TextView textView = header.findViewById(R.id.vod_country);
			if (textView != null)
			{
				// Each optional field follows the same pattern. It is shown with its formatted
				// label when non-empty; otherwise it is cleared and hidden, so the header shrinks.
				if (video.getCountry().length() > 0)
				{
					textView.setText(String.format(
					        getContext().getString(R.string.vod_country), video.getCountry()));
					textView.setVisibility(TextView.VISIBLE);
					if (flag)
					{
						textView.setText("");
						textView.setVisibility(LinearLayout.GONE);
					}
				}
				else
				{
					textView.setText("");
					textView.setVisibility(TextView.GONE);
				}
			}
			textView = header.findViewById(R.id.vod_release_year);
			if (textView != null)
			{
				if (video.getYear().length() > 0)
				{
					textView.setText(String.format(
					        getContext().getString(R.string.vod_release_date), video.getYear()));
					textView.setVisibility(TextView.VISIBLE);
					if (flag)
					{
						textView.setText("");
						textView.setVisibility(LinearLayout.GONE);
					}
				}
				else
				{
					textView.setText("");
					textView.setVisibility(TextView.GONE);
				}
			}
			textView = header.findViewById(R.id.description);
			if (textView != null)
			{
				if (video.getDescription().length() > 0)
				{
					textView.setText(video.getDescription());
					textView.setVisibility(TextView.VISIBLE);
					if (flag)
					{
						textView.setText("");
						textView.setVisibility(LinearLayout.GONE);
					}
				}
				else
				{
					textView.setText("");
					textView.setVisibility(TextView.GONE);
				}
			}
			textView = header.findViewById(R.id.select_video);
			if (textView != null)
			{
				textView.setText(R.string.vod_select_video);
				textView.setTypeface(null, android.graphics.Typeface.BOLD);
			}
			textView = header.findViewById(R.id.vod_length);
			if (textView != null)
			{
				// Duration uses 0 as its missing value rather than an empty string.
				if (video.getDuration() != 0)
				{
					textView.setText(String.format(
					        getContext().getString(R.string.vod_length),
					        AppUtils.formatDuration(video.getDuration())));
					textView.setVisibility(TextView.VISIBLE);
					if (flag)
					{
						textView.setText("");
						textView.setVisibility(LinearLayout.GONE);
					}
				}
				else
				{
					textView.setText("");
					textView.setVisibility(TextView.GONE);
				}
			}

			textView = header.findViewById(R.id.vod_genre);
			if (textView != null)
			{
				if (video.getGenre().length() > 0)
				{
					textView.setText(String.format(
					        getContext().getString(R.string.vod_genre), video.getGenre()));
					textView.setVisibility(TextView.VISIBLE);
					if (flag)
					{
						textView.setText("");
						textView.setVisibility(LinearLayout.GONE);
					}
				}
				else
				{
					textView.setText("");
					textView.setVisibility(TextView.GONE);
				}
			}

			textView = header.findViewById(R.id.acters);
			if (textView != null)
			{
				if (video.getActors().length() > 0)
				{
					textView.setText(String.format(
					        getContext().getString(R.string.vod_actors), video.getActors()));
					textView.setVisibility(TextView.VISIBLE);
					if (flag)
					{
						textView.setText("");
						textView.setVisibility(LinearLayout.GONE);
					}
				}
				else
				{
					textView.setText("");
					textView.setVisibility(TextView.GONE);
				}
			}

			textView = header.findViewById(R.id.vod_director);
			if (textView != null)
			{
				if (video.getDirectors().length() > 0)
				{
					textView.setText(String.format(
					        getContext().getString(R.string.vod_directors), video.getDirectors()));
					textView.setVisibility(TextView.VISIBLE);
					if (flag)
					{
						textView.setText("");
						textView.setVisibility(LinearLayout.GONE);
					}
				}
				else
				{
					textView.setText("");
					textView.setVisibility(TextView.GONE);
				}
			}
		}
		// The list is reset to the current video alone; a later details response replaces it with
		// the repository's recent videos.
		ArrayList<Video> videos = new ArrayList<Video>();
		videos.add(video);
		updateFileList(videos);
	}

	public boolean isRefreshNeeded() {
		return refreshNeeded;
	}

	public Video getVideo() {
		return video;
	}

	/**
	 * Unlike showVideo, stores the video without redrawing the header; null is ignored.
	 */
	public void setVideo(Video video) {
		if (video != null)
		{
			refreshNeeded = false;
			this.video = video;
		}
	}

	/**
	 * Static accessors give other classes in the package access to the private list, the activity
	 * and the current video.
	 */
	static ListView getFileList(VideoDetailDialog dialog)
	{
		return dialog.fileList;
	}

	static ChannelsActivity getChannels(VideoDetailDialog dialog)
	{
		return dialog.channels;
	}

	/**
	 * Sets the video without touching refreshNeeded or the header, unlike setVideo and showVideo,
	 * and returns the same video.
	 */
	static Video assignVideo(VideoDetailDialog dialog, Video video)
	{
		dialog.video = video;
		return video;
	}
}
