package de.almenex.NasheTVBox;

import android.os.Looper;

class LooperThread implements Runnable {
	private Looper looper;
	final LoginActivity activity;
	
	LooperThread(LoginActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
 // prepare a looper on the current thread and run its message queue
 Looper.prepare();

 looper = Looper.myLooper();

 Looper.loop();

 looper.quit();
		
	}
	
}
