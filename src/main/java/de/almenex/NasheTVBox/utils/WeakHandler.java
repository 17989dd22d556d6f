/*
 * A Handler base that keeps its target only weakly, so getRef returns null once the target is
 * collected.
 */
package de.almenex.NasheTVBox.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
	private WeakReference<T> ref;
	
	public WeakHandler(T t) {
		super();
		ref = new WeakReference<T>(t);		
	}

	public T getRef() {
		return ref.get();
	}	
}
