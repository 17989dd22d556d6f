/*
 * Shows the settings screen and reports back what the user changed. onCreate inflates the
 * preferences from XML and resets the change flags. It then registers itself as listener of the
 * shared AppServices instance and fills the server, time-offset and timeshift lists from the
 * service's settings. Last, it requests the quality list, which onRequestCompleted puts into the
 * quality preference when it arrives. Listener objects set the flags on this instance through the
 * package-level static setters, finish turns the flags into extras of the result intent, and the
 * static isX methods read those extras back.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.widget.Toast;

import de.almenex.NasheTVBox.service.ChannelRepository;
import de.almenex.NasheTVBox.service.KeywordFilter;
import de.almenex.NasheTVBox.service.ServiceResponse;

import java.util.ArrayList;

public class AppSettings extends PreferenceActivity implements
		 ServiceListener {
	
	/**
	 * The change flags are cleared in onCreate and read only in finish. finish turns them into
	 * result extras.
	 */
	private boolean channelChanged;
	private Context context;
	private boolean qualityChanged;
	private boolean epgChanged;
	private boolean timeChanged;
	private boolean resetRequested;
	private boolean playerChanged;
	private boolean streamChanged;
	private boolean parentalChanged;
	private boolean recordingChanged;
	/**
	 * The shared AppServices instance. It is set in onCreate, so it is null before that.
	 */
	private de.almenex.NasheTVBox.service.AppServices service=null;
	/**
	 * Looked up in onCreate, but its entries are filled only later, in onRequestCompleted.
	 */
	private ListPreference qualityPreference;
	/**
	 * Indexes 7, 4 and 2 are both preference keys and shared-preference keys. Indexes 11 to 14 are
	 * extra keys of the result intent. Indexes 15 and 16 are the quality values that finish and
	 * onRequestCompleted compare against.
	 */
	private final static String strings[] = {
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
		decode(toKeyChars("")),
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
	
	/**
	 * Called from finish when the stored quality equals strings[15].
	 */
	private void resetSelectedQuality() {
		de.almenex.NasheTVBox.AppSettings2.resetQualityTv(this);
	}
	
	/**
	 * This accessor and the setters below let other classes in the package reach this instance's
	 * private service and flags.
	 */
	static de.almenex.NasheTVBox.service.AppServices getService(AppSettings settings)
	{
		return settings.service;
	}
	
	// Decodes an obfuscated string constant.
	private static String decode(char s[])
	{
		// Same scheme as other decode helpers: XOR with one of five keys chosen by index % 5.
		int length = s.length;
		for (int i=0; length>i; ++i)
		{
			char c = s[i];
			switch (i%5)
			{
			case 0:
				c ^= 112;
				break;
			case 1:
				c ^= 91;
				break;
			case 2:
				c ^= 42;
				break;
			case 3:
				c ^= 64;
				break;
			default:
				c ^= 49;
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
			s2[0] ^= 49;
		}
		return s2;
	}


	/**
	 * Has no body here, so the calls from onCreate and onSharedPreferenceChanged do nothing unless
	 * a subclass overrides it.
	 */
	protected void refreshPreferences() {
		
		
	}

	/**
	 * Shared Preferences changed
	 */
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {

		
		refreshPreferences();
	}
	
	/**
	 * Each setter stores the flag on the given instance and returns the same value, so a caller
	 * can use it as its own return value.
	 */
	static boolean setTimeChanged(AppSettings settings, boolean value)
	{
		settings.timeChanged = value;
		return value;
	}
	
	static boolean setStreamChanged(AppSettings settings, boolean value)
	{
		settings.streamChanged = value;
		return value;
	}
	
	static boolean setResetRequested(AppSettings settings, boolean value)
	{
		settings.resetRequested = value;
		return value;
	}
	
	static boolean setPlayerChanged(AppSettings settings, boolean value)
	{
		settings.playerChanged = value;
		return value;
	}
	
	static boolean setEpgChanged(AppSettings settings, boolean value)
	{
		settings.epgChanged = value;
		return value;
	}
	
	static boolean setRecordingChanged(AppSettings settings, boolean value)
	{
		settings.recordingChanged = value;
		return value;
	}
	
	static boolean setParentalChanged(AppSettings settings, boolean value)
	{
		settings.parentalChanged = value;
		return value;
	}

	@Override
	public void onRequestFailed(ServiceResponse evt) {
		evt.showErrorToast(this);
		
	}

	@Override
	public void onRequestCompleted(ServiceResponse evt) {
		// A non-empty error code shows a toast, using the generic error text when the message is
		// empty. When KeywordFilter matches the code, the screen closes through finish, which
		// still sets the result.
		if(!evt.getErrorCode().equals(""))
		{
			String message = evt.getErrorMessage();
			if(message.equals(""))
				message = getResources().getString(R.string.error);
			AppSettings2.showTextToast(this, message, Toast.LENGTH_LONG);
			if((new KeywordFilter()).containsIgnoreCase(evt.getErrorCode()))
			{
				this.finish();
				return;
			}
		}
		// Every completed response is treated as a ChannelRepository.
		ChannelRepository response = (ChannelRepository)evt;
    	 
    	  // ActionOrdinals turns the load state into a case number. In case 1, a success shows the
    	  // parental-code toast and returns; an error already got its toast above. Case 2 goes on
    	  // to fill the quality list. Any other state is ignored.
    	  switch (ActionOrdinals.ordinals[response.getLoadState().ordinal()])
  		{
  		case 1:
  			 if(response.getErrorCode().equals(""))
  			 {
  				AppSettings2.showTextToast(this, getResources().getString(R.string.parental_code_changed_ok), Toast.LENGTH_LONG);
  	  			 if(ChannelsActivity.Ab)
  	  				 break;
  	  		 }
  			return;
  		case 2:
  			break;
  		default:
  			
      	    
  			return;
  		}
    	    // With no qualities, the preference keeps whatever entries it already has.
    	    if(!service.getSettings().getSettings().hasQualities())
    	    	return;
      	  ArrayList<String> names = service.getSettings().getSettings().getQualityNames();
      	  ArrayList<String> values = null;
			// Replaces the first name equal to strings[16] with the localized reset label. Ids are
			// read separately, so the stored value for that entry stays unchanged. When
			// ChannelsActivity.Ab is set, the names list itself is used as the values.
			for(int i = 0; i< names.size();++i)
			{
				if(ChannelsActivity.Ab)
				{
					values = names;
					break;
				}
				if(names.get(i).equals(strings[16]))
				{
					names.set(i, getResources().getString(R.string.reset_quality_tv));
					if(!ChannelsActivity.Ab)
						break;
				}
			}
			if(values==null)
				values = service.getSettings().getSettings().getQualityIds();
			CharSequence[] cs = {}; 
			if(names!=null && values!=null)
			{
				qualityPreference.setEnabled(true);
				
				cs = names.toArray(new CharSequence[names.size()]);
				qualityPreference.setEntries(cs);
				cs = values.toArray(new CharSequence[values.size()]);
				qualityPreference.setEntryValues(cs);
				
				
				// The stored quality is preselected only when it is among the values. An empty key
				// or a result of -1 leaves the list's own selection.
				String qualityKey = AppSettings2.getQualityTv(this);
				if(!qualityKey.equals(""))
				{
					int index = qualityPreference.findIndexOfValue(qualityKey);
					if (index != -1) {
						qualityPreference.setValueIndex(index);
						
					}
				}
			}
    		
    		
		
		
	}
	
	@Override
	public void finish() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String quality = prefs.getString(strings[7],"");
		// The stored quality equal to strings[15] is turned into a reset before the result is
		// built.
		if(quality.equals(strings[15]))
		{
			resetSelectedQuality();
		}
		Intent intent = new Intent();
		
		intent.putExtra(strings[13], 5);
		// Any of these seven flags requests a reload. For example, if only timeChanged is true,
		// the result holds strings[12]=true and no recording or reset extra, so the readers below
		// return false for those.
		if(channelChanged||qualityChanged||epgChanged||parentalChanged||timeChanged||playerChanged||streamChanged)
		{
			intent.putExtra(strings[12], true);
		}
		if(recordingChanged)
		{
			intent.putExtra(strings[11], true);
		}
		
		if(resetRequested)
		{
			intent.putExtra(strings[14], true);
		}
		// The result must be set before super.finish(), or the caller won't receive it.
		setResult( RESULT_OK, intent);
		super.finish();
	}

	// the extras of the result that ChannelsActivity reads in onActivityResult
	static boolean isReloadRequested(Intent data) {
		// Each reader returns false when the extra is absent.
		return data.getBooleanExtra(strings[12], false);
	}

	static boolean isRecordingChanged(Intent data) {
		return data.getBooleanExtra(strings[11], false);
	}

	static boolean isResetRequested(Intent data) {
		return data.getBooleanExtra(strings[14], false);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the findPreference calls below, which return null for keys that are not
		// yet inflated.
		addPreferencesFromResource(R.xml.settings);
		channelChanged = false;
		qualityChanged = false;
		epgChanged = false;
		parentalChanged = false;
		timeChanged = false;
		resetRequested = false;
		playerChanged = false;
		streamChanged = false;
		 recordingChanged = false;
		 // The listener is registered before requestQualityTv at the end, so the response reaches
		 // onRequestCompleted of this activity.
		 service = de.almenex.NasheTVBox.service.AppServices.getInstance();
		   
  	   service.initialize(this);
	    service.setListener(this);

		// A single error entry, used as both entries and values when a list from the service is
		// empty.
		CharSequence noneChar[] = { getResources().getString(R.string.error) };
		
		qualityPreference = (ListPreference) findPreference(strings[7]);
		Preference aboutPref = findPreference(strings[3]);
		
		
		if (aboutPref != null) {
			try {
				aboutPref.setTitle(AppSettings2.getVersionLabel(true));
			
				
			} catch (Exception e) {

				throw e;
			}
		}
		// The two checks are exclusive: when ready, the category is removed; otherwise the
		// enter-code preference gets its click listener.
		if(AppSettings2.isReady())
		{
			PreferenceCategory cat = (PreferenceCategory)findPreference(strings[5]);
			if(cat!=null)
				getPreferenceScreen().removePreference(cat);
		}
		if(!AppSettings2.isReady())
		{
			EditTextPreference enterCodePref = (EditTextPreference) findPreference(strings[0]);
			if (enterCodePref != null) {
				try {
					enterCodePref.setOnPreferenceClickListener(new EditTextPrefClickListener(this));
				} catch (Exception e) {

					throw e;
				}
			}
		}
		
		ListPreference videoQualityPref = null;
		
		ListPreference epgMaxDaysPref = null;
		ListPreference videoTranscodingPref = null;
		videoQualityPref = (ListPreference) findPreference(strings[8]);
		videoTranscodingPref = (ListPreference) findPreference(strings[10]);
		epgMaxDaysPref = (ListPreference) findPreference(strings[9]);
		ListPreference parentalLevelsPref = (ListPreference) findPreference(strings[6]);
		CharSequence[] cs = {};
		if (videoQualityPref != null) {
			videoQualityPref.setOnPreferenceChangeListener(new SettingsChangeListener(this));
			ArrayList<String> entries = service.getSettings().getSettings().getTitles();
			if(entries!=null)
			{
				try {
					if(entries.size()>0)
					{
						cs = entries.toArray(new CharSequence[entries.size()]);
						videoQualityPref.setEntries(cs);
						ArrayList<String> entryValues = service.getSettings().getSettings().getIds();
						cs = entryValues.toArray(new CharSequence[entryValues.size()]);
						videoQualityPref.setEntryValues(cs);
						// The current server id is compared as a string against the ids list; -1
						// keeps the XML default.
						int index = videoQualityPref.findIndexOfValue(Integer.toString(service.getSettings().getSettings().getServerId()));
						if (index != -1) {
							 videoQualityPref.setValueIndex(index);
						}
						if(ChannelsActivity.Ab)
						{
							cs = new CharSequence[] { getResources().getString(R.string.error) };
							videoQualityPref.setEntries(cs);
							videoQualityPref.setEntryValues(cs);
						}
					}
					else
					{
						cs = noneChar;
						videoQualityPref.setEntries(cs);
						videoQualityPref.setEntryValues(cs);
					}
				} catch (Exception e) {
					throw e;
				}
				
			}
			else
			{
				cs = new CharSequence[] { getResources().getString(R.string.error) };
				videoQualityPref.setEntries(cs);
				videoQualityPref.setEntryValues(cs);
			}
		}
		if (epgMaxDaysPref != null) {
			epgMaxDaysPref.setOnPreferenceChangeListener(new AppSettingsChangeListener(this));
			
			ArrayList<String> entries = service.getSettings().getSettings().getOffsetHours();
			if(entries!=null)
			{
				
				try {
					if(entries.size()>0)
					{
						cs = entries.toArray(new CharSequence[entries.size()]);
						 epgMaxDaysPref.setEntries(cs);
						 ArrayList<String> entryValues = service.getSettings().getSettings().getOffsetMinutes();
						 cs = entryValues.toArray(new CharSequence[entryValues.size()]);
						 epgMaxDaysPref.setEntryValues(cs);
						
						 int index = 0;
						 // The index maps an offset of 0 minutes to entry 12, one entry per whole
						 // hour. For example, 120 gives 2+12 = 14 and -300 gives -5+12 = 7.
						 // Integer division truncates, so 90 gives 13.
						 index = service.getSettings().getSettings().getTimezoneMinutes()/60+12;
						 epgMaxDaysPref.setValueIndex(index);
						 if(ChannelsActivity.Ab)
						 {
							 cs = new CharSequence[] { getResources().getString(R.string.error) };
							 epgMaxDaysPref.setEntries(cs);
							 epgMaxDaysPref.setEntryValues(cs);
						 }
						
					}
					else
					{
						cs = noneChar;
						epgMaxDaysPref.setEntries(cs);
						epgMaxDaysPref.setEntryValues(cs);
					}
				} catch (Exception e) {
					throw e;
				}
			}
			else
			{
				cs = new CharSequence[] { getResources().getString(R.string.error) };
				epgMaxDaysPref.setEntries(cs);
				epgMaxDaysPref.setEntryValues(cs);
			}
		}
		// The do/while(false) lets break skip the fallback below. The fallback is reached when the
		// hours list is null, empty, or ChannelsActivity.Ab is set.
		do {
		if (videoTranscodingPref != null) {
			videoTranscodingPref.setOnPreferenceChangeListener(new AppSettingsPreferenceListener(this));
			ArrayList<String> entries = service.getSettings().getSettings().getHours();
			if(entries!=null)
			{
				
				try {
					if(entries.size()>0)
					{
						cs = entries.toArray(new CharSequence[entries.size()]);
						videoTranscodingPref.setEntries(cs);
						videoTranscodingPref.setEntryValues(cs);
						
						// A failing index is ignored and the preference keeps its current
						// selection.
						try {
							videoTranscodingPref
									.setValueIndex(service.getSettings().getSettings().getTimeshift());
						} catch (Exception e) {
							
						}
						if(!ChannelsActivity.Ab)
							break;
					}
				} catch (Exception e) {
					throw e;
				}
			}
		
			videoTranscodingPref.setEntries(noneChar);
			try {
			 videoTranscodingPref.setEntryValues(noneChar);
			} catch (Exception e) {
				throw e;
			}
		}
		}
		while(false);
		ListPreference parentalPref =  (ListPreference) findPreference(strings[4]);
		if(parentalPref!=null)
		{
			// Each of these three listeners receives the value stored when the screen opened.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			String parentalLevel = prefs.getString(strings[4], "");
			parentalPref.setOnPreferenceChangeListener(new  ParentalLevelChangeListener(this,parentalLevel));
		}
		ListPreference epgReloadPref =  (ListPreference) findPreference(strings[2]);
		if(epgReloadPref!=null)
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			String epgReload = prefs.getString(strings[2], "");
			epgReloadPref.setOnPreferenceChangeListener(new AppSettingsValueListener(this,epgReload));
		}
		ListPreference qualityPref =  (ListPreference) findPreference(strings[7]);
		if(qualityPref!=null)
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			String quality = prefs.getString(strings[7], "");
			qualityPref.setOnPreferenceChangeListener(new  SettingChangeListener(this,quality));
		}
 
		
			// Unlike the other lookups, this one has no null check, so the preference XML must
			// contain this key.
			Preference recordingsPref = findPreference(strings[1]);
 			recordingsPref.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this));
		
		refreshPreferences();
		
		
		 // The answer arrives asynchronously in onRequestCompleted or onRequestFailed.
		 service.requestQualityTv();

	}
	
	

	@Override
	protected void onPause() {
		
		 service.initialize(this);
		 service.setListener(this);
		
		super.onPause();
	}

	

}
