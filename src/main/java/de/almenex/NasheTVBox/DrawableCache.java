/*
 * Process-wide holder for the app's icon drawables: loadDrawables fetches each image from
 * resources once and keeps it in a static field, and the getters hand back those same objects.
 * Because the fields are static, every instance sees the same images, and getInstance gives
 * callers one shared object to call through. loadDrawables must run before the getters are used;
 * until then each getter returns null. Every caller receives the identical Drawable object, so
 * changing its bounds, state or alpha in one place shows up everywhere it is drawn.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableCache 
{
	private static DrawableCache instance = null;
	
	/**
	 * One field per cached image; null means not yet loaded, which is the test loadDrawables uses.
	 */
	private static Drawable epgIcon = null;
	private static Drawable epgIconNoArchive = null;	
	private static Drawable starOffIcon = null;
	private static Drawable starOnIcon = null;
	private static Drawable expanderBtnPressedIcon = null;
	private static Drawable expanderBtnIcon = null;
	private static Drawable deleteIcon = null;
	private static Drawable expanderIcon = null;
	private static Drawable settingsSelectedIcon = null;
	private static Drawable channelsSelectedIcon = null;
	private static Drawable vodSelectedIcon = null;
	private static Drawable infoSelectedIcon = null;
	private static Drawable exitSelectedIcon = null;
	private static Drawable aspectRatioSelectedIcon = null;
	private static Drawable languageIcon = null;
	private static Drawable fontSizeIcon = null;
	private static Drawable pauseSelIcon = null;
	private static Drawable pauseSelectedIcon = null;
	private static Drawable playPauseSelIcon = null;
	private static Drawable playPauseSelectedIcon = null;
	private static Drawable videoIcon = null;
	private static Drawable folderIcon = null;
	
	
	/**
	 * The first call creates the instance and later calls return that same one.
	 */
	public static DrawableCache getInstance(){
		
		if(instance == null)
			instance = new DrawableCache();
		
		return instance;
	}
	
	/**
	 * Returns the image loaded from settings_selected; getChannelsIcon, getVodIcon, getInfoIcon,
	 * getExitIcon and getAspectRatioIcon likewise return their *_selected resources despite their
	 * shorter names.
	 */
	public Drawable getSettingsIcon(){
		return settingsSelectedIcon;
	}
	
	/**
	 * Each field is filled only while still null, so a second call fetches nothing and keeps the
	 * images obtained through the first context even if a different context is passed later.
	 * Example: call with activity A, then with activity B, and every getter still returns the
	 * drawables fetched through A's resources.
	 */
	public void loadDrawables(Context context){
		
		// Resources.getDrawable(int) without a theme argument is deprecated on newer API levels
		// but still returns the resource as a Drawable.
		if(epgIcon == null)
			epgIcon = context.getResources().getDrawable(R.drawable.epg_icon);
		
		if(epgIconNoArchive == null)
			epgIconNoArchive = context.getResources().getDrawable(R.drawable.epg_icon_no_archive);
		
		// The two star images come from the platform's android.R drawables rather than from the
		// app's own R.
		if(starOffIcon == null)
			starOffIcon = context.getResources().getDrawable(android.R.drawable.btn_star_big_off);
		
		if(starOnIcon == null)
			starOnIcon = context.getResources().getDrawable(android.R.drawable.btn_star_big_on);
		
		if(expanderBtnPressedIcon == null)
			expanderBtnPressedIcon = context.getResources().getDrawable(R.drawable.expander_btn_pressed);
		
		if(expanderBtnIcon == null)
			expanderBtnIcon = context.getResources().getDrawable(R.drawable.expander_btn);
		
		if(deleteIcon == null)
			deleteIcon = context.getResources().getDrawable(R.drawable.delete);
		
		if(expanderIcon == null)
			expanderIcon = context.getResources().getDrawable(R.drawable.expander);
		
		if(settingsSelectedIcon == null)
			settingsSelectedIcon = context.getResources().getDrawable(R.drawable.settings_selected);
		
		if(channelsSelectedIcon == null)
			channelsSelectedIcon = context.getResources().getDrawable(R.drawable.channels_selected);
		
		if(vodSelectedIcon == null)
			vodSelectedIcon = context.getResources().getDrawable(R.drawable.vod_selected);
		
		if(infoSelectedIcon == null)
			infoSelectedIcon = context.getResources().getDrawable(R.drawable.info_selected);
		
		if(exitSelectedIcon == null)
			exitSelectedIcon = context.getResources().getDrawable(R.drawable.exit_selected);
		
		if(aspectRatioSelectedIcon == null)
			aspectRatioSelectedIcon = context.getResources().getDrawable(R.drawable.aspect_ratio_selected);
		
		if(languageIcon == null)
			languageIcon = context.getResources().getDrawable(R.drawable.language);
		
		if(fontSizeIcon == null)
			fontSizeIcon = context.getResources().getDrawable(R.drawable.font_size);
		
		if(pauseSelIcon == null)
			pauseSelIcon = context.getResources().getDrawable(R.drawable.pause_sel);
		
		if(pauseSelectedIcon == null)
			pauseSelectedIcon = context.getResources().getDrawable(R.drawable.pause_selected);
		
		if(playPauseSelIcon == null)
			playPauseSelIcon = context.getResources().getDrawable(R.drawable.play_pause_sel);
		
		if(playPauseSelectedIcon == null)
			playPauseSelectedIcon = context.getResources().getDrawable(R.drawable.play_pause_selected);
		
		if(videoIcon == null)
			videoIcon = context.getResources().getDrawable(R.drawable.video);
		
		if(folderIcon == null)
			folderIcon = context.getResources().getDrawable(R.drawable.folder);
	}
	
	public Drawable getFontSizeIcon(){
		return fontSizeIcon;
	}
	
	public Drawable getFolderIcon(){
		return folderIcon;
	}
	
	public Drawable getStarOffIcon(){
		return starOffIcon;
	}
	
	public Drawable getEpgIcon(){
		return epgIcon;
	}
	
	public Drawable getLanguageIcon(){
		return languageIcon;
	}
	
	public Drawable getExpanderBtnIcon(){
		return expanderBtnIcon;
	}
	
	public Drawable getPlayPauseSelectedIcon(){
		return playPauseSelectedIcon;
	}
	
	/**
	 * pause_sel and pause_selected are separate resources cached in separate fields; this getter
	 * returns the first and getPauseSelectedIcon the second, and the play_pause pair is split the
	 * same way.
	 */
	public Drawable getPauseSelIcon(){
		return pauseSelIcon;
	}
	
	public Drawable getPlayPauseSelIcon(){
		return playPauseSelIcon;
	}
	
	public Drawable getAspectRatioIcon(){
		return aspectRatioSelectedIcon;
	}
	
	public Drawable getInfoIcon(){
		return infoSelectedIcon;
	}
	
	/**
	 * Returns the image from epg_icon_no_archive, the counterpart of the epg_icon image returned
	 * by getEpgIcon.
	 */
	public Drawable getEpgNoArchiveIcon(){
		return epgIconNoArchive;
	}
	
	public Drawable getExpanderBtnPressedIcon(){
		return expanderBtnPressedIcon;
	}
	
	public Drawable getChannelsIcon(){
		return channelsSelectedIcon;
	}
	
	public Drawable getVideoIcon(){
		return videoIcon;
	}
	
	public Drawable getDeleteIcon(){
		return deleteIcon;
	}
	
	public Drawable getExitIcon(){
		return exitSelectedIcon;
	}
	
	public Drawable getPauseSelectedIcon(){
		return pauseSelectedIcon;
	}
	
	public Drawable getStarOnIcon(){
		return starOnIcon;
	}
	
	public Drawable getVodIcon(){
		return vodSelectedIcon;
	}
	
	public Drawable getExpanderIcon(){
		return expanderIcon;
	}

}
