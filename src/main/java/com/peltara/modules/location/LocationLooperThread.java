/*
 * Runs the looper on which LocationManagerHandler's listener receives network and GPS updates. run
 * prepares a Looper, registers the listener for each provider that exists and is enabled, and then
 * loops until quitLooper ends it. stop calls quitLooper while holding the handler's lock, and run
 * publishes its looper and checks quitRequested under that same lock. A quit that arrives before
 * the looper exists therefore makes run return instead of looping.
 */
package com.peltara.modules.location;

import android.location.LocationManager;
import android.os.Looper;

import com.peltara.AppLogger;

/**
 * Thread with a Looper on which the location updates are requested.
 */
class LocationLooperThread extends Thread {
	final LocationManagerHandler outer;

	protected LocationLooperThread(LocationManagerHandler outer) {
		super("LocationLooper");
		this.outer = outer;
	}

	@Override
	public void run() {
		try {
			Looper.prepare();
			// Checked and requested under the handler's lock, which stop holds while it quits.
			synchronized (outer) {
            looper = Looper.myLooper();
            if (quitRequested) {
            	return;
            }
            if (outer.locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null &&
    				outer.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            	// Both providers use a 5000 ms minimum interval and a 0 m minimum distance, so
            	// updates are not filtered by distance.
            	outer.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
            				5000L, 0.0f,
            				outer.listener);
            }
            if (outer.locationManager.getProvider(LocationManager.GPS_PROVIDER) != null && 
            		outer.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            	outer.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
            				5000L, 0.0f,
            				outer.listener);
            }
			}
            Looper.loop();
		} catch (Throwable e) {
			AppLogger.logError("Exception in location thread", e);
        }
	}
	
	private volatile Looper looper;
	private volatile boolean quitRequested;

	protected void quitLooper() {
		quitRequested = true;
		Looper l = looper;
		if (l != null) {
			l.quit();
		}
	}
}
