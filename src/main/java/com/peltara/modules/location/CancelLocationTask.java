package com.peltara.modules.location;

import android.location.LocationListener;

import com.peltara.AppLogger;

import java.util.TimerTask;

/**
 * Stops the handler once the listening period of the given
 * listener is up, if that listener is still the active one.
 */
class CancelLocationTask extends TimerTask {
	final LocationManagerHandler outer;
	private final LocationListener listener;

    protected CancelLocationTask(LocationManagerHandler outer, LocationListener listener) {
		super();
		this.outer = outer;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Locks the same monitor as the handler's synchronized methods, so the check and stop
		// cannot interleave with startListening. A replaced listener leaves this task doing
		// nothing.
		synchronized (outer) {
			if (outer.listener == listener) {
				AppLogger.logWarn("CancelLocationTask stopping listener");
				outer.stop();
			}
		}
	}
}
