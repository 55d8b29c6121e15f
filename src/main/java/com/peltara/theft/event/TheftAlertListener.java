package com.peltara.theft.event;

import android.content.Context;

import com.peltara.LookoutApplication;
import com.peltara.events2.DispatchException;
import com.peltara.lookoutcam.CameraCapture;
import com.peltara.theft.TheftAlertManager;
import com.peltara.theft.TheftAlertType;
import com.peltara.utils.SimChangeEvent;
import com.peltara.utils.SimChangeType;
import com.peltara.utils.TheftAlertSettings;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Turns theft events into alerts while theft alerts and the event's alert are on. A failed
 * unlock sends one alert, with a lock-cam photo, per ALERT_WINDOW_MILLIS.
 */
public class TheftAlertListener {
	public static final String TAG = "TheftAlertListener: ";
	static final long ALERT_WINDOW_MILLIS = 5 * 60000L;

	private static TheftAlertListener instance;

	private final AtomicBoolean alertActive = new AtomicBoolean();
	private final Timer timer = new Timer("TheftAlertTimeout", true);
	private TheftTimeoutTask timeout;
	private volatile TheftAlertType pending;

	/**
	 * @throws DispatchException before the application has started
	 */
	public static synchronized TheftAlertListener getInstance() throws DispatchException {
		if (LookoutApplication.getContext() == null) {
			throw new DispatchException("The application has not started", null);
		}
		if (instance == null) {
			instance = new TheftAlertListener();
		}
		return instance;
	}

	/**
	 * A failed unlock: unless an alert is already under way, takes a photo and then sends the
	 * alert, or sends it at once when immediate.
	 */
	public void trigger(Context context, boolean immediate) {
		if (!isOn(TheftAlertType.INVALID_PASSWORD) || alertActive.get()) {
			return;
		}
		setAlertActive(true);
		pending = TheftAlertType.INVALID_PASSWORD;
		final Context appContext = LookoutApplication.getContext();
		if (immediate) {
			fireAlert(appContext);
		} else {
			CameraCapture.getInstance().takePicture(new Runnable() {
				@Override
				public void run() {
					fireAlert(appContext);
				}
			});
		}
	}

	public void onSimChange(SimChangeEvent event) {
		if (event != null && event.getType() != SimChangeType.UNCHANGED) {
			alert(TheftAlertType.SIM_CHANGE);
		}
	}

	/**
	 * Sends the alert of the given type without a photo, if it is on.
	 */
	public void alert(TheftAlertType type) {
		if (isOn(type)) {
			TheftAlertManager.getInstance().sendAlert(type, false);
		}
	}

	private static boolean isOn(TheftAlertType type) {
		TheftAlertManager manager = TheftAlertManager.getInstance();
		return manager.isEnabled() && manager.isFeatureAvailable() && TheftAlertSettings.getInstance().isAlertEnabled(type);
	}

	/**
	 * Sends the alert under way now, with the photo taken for it.
	 */
	public void fireAlert(Context context) {
		TheftAlertType type = pending;
		pending = null;
		if (type != null) {
			TheftAlertManager.getInstance().sendAlert(type, true);
		}
	}

	public void cancelAlert(Context context) {
		pending = null;
		CameraCapture.getInstance().stopCapture();
	}

	public void clearAlerts(Context context) {
		cancelAlert(context);
		resetAlerts();
	}

	/**
	 * Ends the alert window, so the next failed unlock raises an alert again.
	 */
	public void resetAlerts() {
		setAlertActive(false);
	}

	public void setAlertActive(Context context, boolean active) {
		setAlertActive(active);
	}

	public synchronized void setAlertActive(boolean active) {
		if (timeout != null) {
			timeout.cancel();
			timeout = null;
		}
		alertActive.set(active);
		if (active) {
			timeout = new TheftTimeoutTask(alertActive);
			timer.schedule(timeout, ALERT_WINDOW_MILLIS);
		}
	}
}
