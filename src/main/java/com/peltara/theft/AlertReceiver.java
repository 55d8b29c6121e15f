package com.peltara.theft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltara.AppLogger;
import com.peltara.events2.DispatchException;
import com.peltara.theft.event.TheftAlertListener;
import com.peltara.theft.event.TheftListener;
import com.peltara.utils.SimChangeDetector;
import com.peltara.utils.SimChangeEvent;
import com.peltara.utils.SimChangeType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands boot, shutdown, airplane-mode and SIM events to the theft listeners and the theft alerts.
 */
public class AlertReceiver extends BroadcastReceiver {
	private static final List<TheftListener> listeners = new CopyOnWriteArrayList<TheftListener>();

	public static void addListener(TheftListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeListener(TheftListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			for (TheftListener listener : listeners) {
				listener.onBootCompleted();
			}
		} else if (Intent.ACTION_SHUTDOWN.equals(action)) {
			for (TheftListener listener : listeners) {
				listener.onShutdown();
			}
			alert(TheftAlertType.SHUTDOWN);
		} else if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)) {
			boolean on = intent.getBooleanExtra("state", false);
			for (TheftListener listener : listeners) {
				listener.onAirplaneModeChanged(on);
			}
			if (on) {
				alert(TheftAlertType.AIRPLANE_MODE);
			}
		} else if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
			reportSimChange(SimChangeDetector.getInstance().detectSimChange(context));
		}
	}

	/**
	 * A SIM replaced or removed goes to the listeners and raises the SIM alert.
	 */
	public static void reportSimChange(SimChangeEvent event) {
		if (event == null || event.getType() == SimChangeType.UNCHANGED) {
			return;
		}
		for (TheftListener listener : listeners) {
			listener.onSimChanged(event);
		}
		try {
			TheftAlertListener.getInstance().onSimChange(event);
		} catch (DispatchException e) {
			AppLogger.logError(TheftAlertListener.TAG + "Could not get TheftAlertListener instance", e);
		}
	}

	private static void alert(TheftAlertType type) {
		try {
			TheftAlertListener.getInstance().alert(type);
		} catch (DispatchException e) {
			AppLogger.logError(TheftAlertListener.TAG + "Could not get TheftAlertListener instance", e);
		}
	}
}
