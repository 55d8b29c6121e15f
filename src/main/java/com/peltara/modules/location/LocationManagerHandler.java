/*
 * Gets fixes from the platform LocationManager. start builds a ProviderLocationListener for
 * whichever of GPS and network GpsSettingsManager reports enabled. startListening then stops any
 * previous session and turns GPS on, and scheduleCancel starts a LocationLooperThread to request
 * updates plus a one-shot Timer that ends the session after the time-out. The static
 * chooseBetterLocation, which FusedLocationHandler also uses, decides whether a new fix replaces
 * the current one.
 */
package com.peltara.modules.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;

import com.peltara.AppLogger;
import com.peltara.LookoutApplication;
import com.peltara.ui.location.LocationRequestTracker;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Location handler that listens for updates of the network and gps
 * providers through the LocationManager.
 */
public class LocationManagerHandler implements LocationHandler {

	/**
	 * Estimates the accuracy of a fix at the given time,
	 * growing with the time elapsed since the fix was taken.
	 */
	protected static float propagateAccuracy(Location l, long time) {
		// When called from chooseBetterLocation, time is always more than 60000 ms after the fix,
		// so there the slow branch always takes the capped term: 4000 × 4000 × 1.225e-6 = 19.6.
		final float SPEED_SHIFT_FACTOR = 1.225e-6f;
		final long MAX_DELTA = 4000;
		long deltaMilliseconds = time - l.getTime();
		float accuracy = l.getAccuracy();
		float propagated;
		// Example with a delta of 120000 ms and accuracy 10: above 1 m/s the result is (0.0005 +
		// 0.147) × 120000 + 10 = 17710; otherwise it is 10 + 13.4112 × 120000 + 19.6 ≈ 1609374.
		if (l.getSpeed() > 1.0f) {
			// moving when the fix was taken
			propagated = (0.0005f + deltaMilliseconds * SPEED_SHIFT_FACTOR) * deltaMilliseconds + accuracy;
		} else {
			// stationary: the quadratic term stops growing after MAX_DELTA
			float speedAccuracy = 13.4112f * deltaMilliseconds;
			if (deltaMilliseconds <= MAX_DELTA) {
				propagated = accuracy + speedAccuracy 
						+ deltaMilliseconds * (deltaMilliseconds * SPEED_SHIFT_FACTOR);
			} else {
				propagated = accuracy + speedAccuracy 
						+ MAX_DELTA * (MAX_DELTA * SPEED_SHIFT_FACTOR);
			}
		}

		return propagated;
	}
	
	protected LocationManagerHandler() {
		this((LocationManager)LookoutApplication.getContext().getSystemService(Context.LOCATION_SERVICE));
	}
	
	protected LocationManagerHandler(LocationManager mgr) {
		locationManager = mgr;
	}
	
   	final LocationManager locationManager;
    	
	/**
     * @return whether a listener could be created and started
     */
	@Override
	public synchronized boolean start(long timeOut, LocationInitiatorType locationInitiatorType) {
		boolean result = false;
		ProviderLocationListener createdListener = createListener();
		// createListener gives null when neither GPS nor network is enabled. start then returns
		// false and leaves any running session untouched, because only startListening stops it.
		if (createdListener != null) {

	        // record the request time for the user interface
			LocationRequestTracker ui = LocationRequestTracker.getInstance();
	        if (ui != null) {
	        	ui.setLastRequestTime(System.currentTimeMillis());
	        }
			
			startListening(timeOut, createdListener);
			result = true;
		}
		return result;
	}

	private LocationLooperThread looperThread;
	
	protected synchronized void startListening(long timeOut, ProviderLocationListener createdListener) {
		
		//Do cleanup on the previous listener
		stop();
        //Now setup a new listener
        GpsSettingsManager.getInstance().enableGps(LookoutApplication.getContext());
        // Assigned after stop and before scheduleCancel, because the looper thread registers this
        // listener and the CancelLocationTask captures it.
        listener = createdListener;
		
		scheduleCancel(timeOut);
	}

	protected void scheduleCancel(long timeOut) {
        // start the thread that requests the updates and stop listening after timeOut
        looperThread = new LocationLooperThread(this);
		looperThread.start();
		final Timer cancellationTimer  = new Timer("Cancel Location");	
		// The task holds this session's listener, so a timer left over from an earlier session
		// finds a different listener and does nothing.
		final TimerTask cancelTask = new CancelLocationTask(this, listener);
		cancellationTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					cancelTask.run();
				} finally {
					// Cancelling in finally ends each session's own Timer thread after its single
					// run, even if the task throws.
					cancellationTimer.cancel();
				}
			}
		}, new Date(System.currentTimeMillis()+timeOut));
	}
	
	@Override
	public synchronized void stop() {
		if ( listener != null ) {
			// Clearing the field turns a pending CancelLocationTask of this session into a no-op
			// and makes getLocation return null.
			listener.stop();
            locationManager.removeUpdates(listener);
			listener = null;
		}
		
		if (looperThread != null) {
			looperThread.quitLooper();
			looperThread = null;
		}
        GpsSettingsManager.getInstance().restoreGps(LookoutApplication.getContext());
	}

	@Override
	public LocationFix getLocation() {
        LocationFix fix = null;   
        Location mostRecentLocation = null;

        if (listener != null) {
        	mostRecentLocation = listener.getLocation();
        }
        
        if (mostRecentLocation != null) {
            // The provider is looked up by the fix's name so LocationFix can consult its speed and
            // bearing support. An unknown name yields null, which LocationFix treats like a fused
            // fix.
            LocationProvider currentProvider = locationManager.getProvider(mostRecentLocation.getProvider());
            fix = new LocationFix(mostRecentLocation, currentProvider);
        }
        
        return fix;
	}
    
	/**
	 * Null outside a session. start, stop and CancelLocationTask access it under this object's
	 * lock, as does LocationLooperThread when it registers the listener.
	 */
	ProviderLocationListener listener;
	
	protected ProviderLocationListener createListener() {
    	final GpsSettingsManager controller = GpsSettingsManager.getInstance();

    	boolean gpsAvailable = controller.isProviderEnabled(LookoutApplication.getContext(), LocationManager.GPS_PROVIDER);
        boolean networkAvailable = controller.isProviderEnabled(LookoutApplication.getContext(),LocationManager.NETWORK_PROVIDER);

        ProviderLocationListener result = null;
        // With both providers enabled, a single listener follows GPS and network together.
        if (gpsAvailable && networkAvailable) {
        	result = new ProviderLocationListener(this, LocationManager.GPS_PROVIDER);
        	result.addProvider(LocationManager.NETWORK_PROVIDER);
        } else if (networkAvailable) {
    	    result = new ProviderLocationListener(this, LocationManager.NETWORK_PROVIDER);
        } else if (gpsAvailable) {
    	    result = new ProviderLocationListener(this, LocationManager.GPS_PROVIDER);
        } else {
    	    AppLogger.logWarn("Neither gpsProvider nor Network_Provider is available try wifi listener");
    	    result = null;
        }
		return result;
	}

	@Override
	public String getName() {
		return "LookoutLocationHandler";
	}

    private static boolean isRecent(Location l) {
    	// A timestamp ahead of the clock gives a negative age and also counts as recent.
    	return l != null && (System.currentTimeMillis() - l.getTime()) <= 60 * 1000; // up to 1 minute old
    }
	
	/**
	 * Determines whether newFix is better than the current fix.
	 *
	 * @return newFix if it should replace current, otherwise null
	 */
    protected static Location chooseBetterLocation(Location current, Location newFix) {
    	// no fix to compare with: accept only a recent new fix
    	if (newFix == null || current == null) {
    		// When current is null, a recent newFix is accepted as the first fix. A null newFix
    		// fails isRecent, so the log line never sees null.
    		if (isRecent(newFix)) {
        		AppLogger.logInfo("Initial location " + newFix.getAccuracy() + " provider is " + newFix.getProvider());
        		return newFix;
    		} else {
    			return null;
    		}
    	}
    	
    	// degrade the accuracy of the older fix before comparing
    	float currentSigma = current.getAccuracy();
    	float newSigma = newFix.getAccuracy();
    	
    	// Example: current has accuracy 10 at time 0 and is moving at 2 m/s, and newFix has
    	// accuracy 50 at 120000 ms. currentSigma becomes 17710, so newFix wins. When the two fixes
    	// are within a minute of each other, the raw accuracies are compared.
    	if (newFix.getTime() > current.getTime() + 60 * 1000) {
    		currentSigma = propagateAccuracy(current, newFix.getTime());
    		AppLogger.logInfo("Propagating current location orig accuracy " + current.getAccuracy() + 
    				" propagated " + currentSigma +
    				" delta time  " + (newFix.getTime() - current.getTime()));
    	} else if (current.getTime() > newFix.getTime() + 60 * 1000) {
    		newSigma = propagateAccuracy(newFix, current.getTime());
    		AppLogger.logInfo("Propagating new location, orig accuracy " + newFix.getAccuracy() + 
    				" propagated " + newSigma +
    				" delta time  " + (current.getTime() - newFix.getTime()));
    	}
    	
    	// Better accuracy?
    	if (newSigma < currentSigma) {
    		AppLogger.logInfo("Replacing the previous position which had sigma " + current.getAccuracy() + " with this " 
    					+ newFix.getAccuracy() + " provider is " + newFix.getProvider());
    		return newFix;
    	} else if (newSigma == currentSigma && newFix.getTime() > current.getTime()) {
    		// On equal sigma, a newer fix wins if either fix has a speed. Otherwise it wins only
    		// if its coordinates differ exactly from the current ones.
    		if (newFix.hasSpeed() || current.hasSpeed()) {
    			AppLogger.logInfo("Replacing the previous position because the sigmas were the same the newFix was at " + 
    					current.getTime() + " verses the previous " + newFix.getTime() + " provider is " + newFix.getProvider());
    			return newFix;
    		} else  {
    			if (newFix.getLatitude() == current.getLatitude() && newFix.getLongitude() == current.getLongitude()) {
    				// same position as before
    				return null;
    			} else {
        			return newFix;
    			}
    		}
    	} else {

    		AppLogger.logInfo("The current accuracy is better sigma " + current.getAccuracy() + " vs. " + newFix.getAccuracy()
    		+ " provider is " + newFix.getProvider());
    	}
        return null;
    }

	@Override
    public void setUpdateListener(Runnable listener) {
        updateListener = listener;
    }
	Runnable updateListener;

}
