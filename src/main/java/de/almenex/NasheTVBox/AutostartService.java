/*
 * Runs a one-second repeating task after it is started with a true boolean extra. onStart
 * schedules tickTask on a single-thread executor with no initial delay, unless a run is already
 * active. The running flag prevents a second schedule. The static helpers let the task advance the
 * private tick counter, which reports ticks left through the 29th call, and cancel the schedule.
 * onDestroy cancels the task and shuts the executor down.
 */
package de.almenex.NasheTVBox;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AutostartService extends Service {
	
	private ScheduledFuture<?> scheduledTask;
	private final static String extraKey = decode(toKeyChars(""));
	/**
	 * Holds this service so it can call the static helpers below.
	 */
	final Runnable tickTask = new AutostartRunnable(this);
	   
	private final ScheduledExecutorService executor = Executors
			.newScheduledThreadPool(1);
	private int tickCount = 0;
	private boolean running = false;
        
        
       
	static int setTickCount(AutostartService service, int count)
	{
		service.tickCount = count;
		return	count;
	}
	
	static void stopTask(AutostartService service)
	{
		service.cancelTask();
	}
        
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
    				c ^= 64;
    				break;
    			case 1:
    				c ^= 31;
    				break;
    			case 2:
    				c ^= 27;
    				break;
    			case 3:
    				c ^= 7;
    				break;
    			default:
    				c ^= 69;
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
    			s2[0] ^= 69;
    		}
    		return s2;
    	}

	private boolean hasTicksLeft() {
		// Pre-increment: after a reset the first call gives 1 and returns true. The 29th call is
		// still true, and the 30th returns false.
		if (++tickCount < 30) {
			return true;
		}

		return false;
	}
	
	private void cancelTask() {
		running = false;
		if (scheduledTask != null) {
			// Passing true interrupts the task if it is running. Clearing running lets a later
			// start schedule again.
			scheduledTask.cancel(true);
		}
		scheduledTask = null;
	}
	
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	static boolean tickAndCheck(AutostartService service)
	{
		return service.hasTicksLeft(); 
	}

	@Override
	public void onDestroy() {
		
		cancelTask();
		// Stops the executor from accepting new work once the service is destroyed.
		executor.shutdown();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			if(intent.getExtras()!=null)
			{
				Bundle extras = intent.getExtras();

				// Repeated starts while a run is active are ignored, so only one schedule exists
				// at a time.
				if (!running) {
					boolean autostart = extras.getBoolean(extraKey);
					if(autostart)
					{
						running = true;
						tickCount = 0;
						scheduledTask = executor.scheduleAtFixedRate(tickTask,
								0, 1000, TimeUnit.MILLISECONDS);
					}
				}

			}
		}
	}

}
