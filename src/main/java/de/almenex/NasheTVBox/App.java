/*
 * Sets up process-wide state when the application starts. It applies the saved locale, builds the
 * player's user agent, loads the server URL and session token, and preloads drawables. It also
 * configures the shared image loader with two threads. On a television-mode device it asks the
 * launcher once for a home-screen shortcut to LoginActivity, and on API 23 and later it clears the
 * TV quality setting on first run. The two data source factory methods read userAgent, which is
 * only set in onCreate.
 */
package de.almenex.NasheTVBox;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {
	
    /**
     * Built once at class load. Index 4 is the service name cast to UiModeManager. Index 1 is the
     * preference key that records the shortcut. Indexes 3, 0 and 5 are the extra keys for the
     * launch intent, label and icon, index 2 is the broadcast action, and index 6 goes into the
     * user agent.
     */
    private final static String strings[] = {
    	decode(toKeyChars("")),
    	decode(toKeyChars("")),
    	decode(toKeyChars("")),
    	decode(toKeyChars("")),
    	decode(toKeyChars("")),
    	decode(toKeyChars("")),
    	decode(toKeyChars(""))
    };

	    /**
	     * Null until onCreate runs, so an HTTP factory created before then gets a null user agent.
	     */
	    protected String userAgent;
	    
	    /**
	     * Acts only when the UI mode is television and the stored flag is still 0, which is also
	     * the default when the key is absent.
	     */
	    private void createShortcut() {
	    	
	    	UiModeManager uiModeManager =(UiModeManager)getSystemService(strings[4]);
   		  boolean isTelevision = uiModeManager.getCurrentModeType()==Configuration.UI_MODE_TYPE_TELEVISION;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			long shortcutCreated = prefs.getLong(strings[1],0);
   	        if (isTelevision && shortcutCreated==0) {
             	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();         	
             	editor.putLong(strings[1], 1);
             	// The flag is written synchronously before the broadcast, so the shortcut is
             	// requested at most once even if the broadcast has no effect.
             	editor.commit();
					Intent intent = new Intent(this,LoginActivity.class);
					 Intent shortcutIntent = new Intent();
					 
					
					 // The launch intent opens LoginActivity when the shortcut is used.
					 shortcutIntent.putExtra(strings[3], intent);
					 
					 
					 shortcutIntent.putExtra(strings[0],
					 getString(R.string.app_name));
					 shortcutIntent.putExtra(strings[5],
					 Intent.ShortcutIconResource.fromContext(this,
					  R.drawable.icon));
					 shortcutIntent.setAction(strings[2]);
					 sendBroadcast(shortcutIntent);
              
         }

         }

	    // Decodes an obfuscated string constant.
	    private static String decode(char s[])
		{
			int length = s.length;
			for (int i=0; length>i; ++i)
			{
				char c = s[i];
				// Each char is XORed with one of five keys picked by its position modulo 5. For
				// example, position 7 gives 7 % 5 = 2 and uses 10. The array is changed in place.
				switch (i%5)
				{
				case 0:
					c ^= 97;
					break;
				case 1:
					c ^= 124;
					break;
				case 2:
					c ^= 10;
					break;
				case 3:
					c ^= 48;
					break;
				default:
					c ^= 43;
				}
				s[i] = c;
			}
			// Interning makes equal results share one String instance.
			return new String(s).intern();
		}
		
		private static char[] toKeyChars(String s)
		{
			char[] s2 = s.toCharArray(); 
			if(s2.length<2)
			{
				s2[0] ^= 43;
			}
			return s2;
		}

	    /**
	     * The HTTP factory and the outer factory share one bandwidth meter, so all transfers
	     * report to the same meter.
	     */
	    public DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
	            return new DefaultDataSourceFactory(this, bandwidthMeter,
	                    createHttpDataSourceFactory(bandwidthMeter));
	        }

	        public boolean useCache() {
	            return false;
	        }

	        public HttpDataSource.Factory createHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
	            return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
	        }
	        
	
	        @Override
	        public void onCreate() {
	        	
	        	de.almenex.NasheTVBox.AppSettings2.applyCurrentLocale(this);
	        	
	        	super.onCreate();
	        	
	        	// Must come before any call to createHttpDataSourceFactory, which reads this
	        	// field.
	        	userAgent = Util.getUserAgent(this, strings[6]);
	        	
	        	de.almenex.NasheTVBox.AppSettings2.loadServerUrl();
	        	
	        	createShortcut();
	        	

	        	
	              Integer releaseMajor = Integer.valueOf(Build.VERSION.RELEASE.substring(0, 1));
	     	     // Runs once: the quality is cleared to "" and the first-run mark is saved right
	     	     // after.
	     	     boolean is_marshmallow = de.almenex.NasheTVBox.AppSettings2.getSdkVersion() >= Build.VERSION_CODES.M;
	     		if (is_marshmallow && AppSettings2.isFirstRun(getApplicationContext()))
	     		{
	     			AppSettings2.saveQualityTv(getApplicationContext(),"");
	     			AppSettings2.markFirstRunDone(getApplicationContext());
	     		}
	     		AppSettings2.clearDeviceId();
	     		
	     		de.almenex.NasheTVBox.AppSettings2.getSessionToken(this);
	     		
	     		DrawableCache.getInstance().loadDrawables(getApplicationContext());
	     		
	     		
	     		
	     		
	      	
	        	// Must be initialised before any code calls ImageLoader.getInstance() to load
	        	// images.
	        	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
	        	.threadPoolSize(2)
	            .build();
	            ImageLoader.getInstance().init(config);
	        }


}
