/*
 * Lazily created singleton that turns device lifecycle and theft-related events into named
 * ActivationListener analytics events. Each handler tracks one event, sometimes with a single
 * key/value property, then flushes straight away. getInstance also registers the new instance as a
 * DeviceAdminReceiver disable listener.
 */
package com.peltara.theft.event;

import com.peltara.DeviceAdminReceiver;
import com.peltara.LifecycleCallback;
import com.peltara.analytics.ActivationListener;
import com.peltara.handlers.BatteryMonitor;
import com.peltara.utils.SimChangeEvent;
import com.peltara.utils.SimChangeType;

/**
 * Reports theft related device events to analytics.
 */
public class TheftEventReporter implements LifecycleCallback, TheftListener {
	
	private static TheftEventReporter instance = null;
	
	public static synchronized TheftEventReporter getInstance() {
		if(instance == null) {
			instance = new TheftEventReporter();
			// Registration happens only inside the synchronized null check, so repeated
			// getInstance calls never add the listener twice.
			DeviceAdminReceiver.addDisableListener(instance);
		}
		
		return instance;
	}

	private TheftEventReporter() { }

	@Override
	public void onShutdown() {
		// The battery level is sent as a decimal string under battery_level.
		ActivationListener.getInstance().track("Shutdown", "battery_level", Integer.toString(BatteryMonitor.getInstance().getBatteryLevel()));
		ActivationListener.getInstance().flush();
	}

	@Override
	public void onSimChanged(SimChangeEvent event) {
		// Any change type other than REPLACED is reported as a removal.
		if (event.getType() == SimChangeType.REPLACED) { 
			ActivationListener.getInstance().track("SimChanged");
		} else {
			ActivationListener.getInstance().track("SimRemoved");
		}
		ActivationListener.getInstance().flush();
	}

	@Override
	public void onBootCompleted() {
		ActivationListener.getInstance().track("BootCompleted");
		ActivationListener.getInstance().flush();
	}

	@Override
	public void onFinish() {
		ActivationListener.getInstance().track("DeviceAdminDisableRequested");
		ActivationListener.getInstance().flush();
	}

	@Override
	public void onStart() {
		ActivationListener.getInstance().track("DeviceAdminDisabled");
		ActivationListener.getInstance().flush();
	}
	
	@Override
	public void onAirplaneModeChanged(boolean isInAirplaneMode) {
		ActivationListener.getInstance().track("AirplaneModeChanged", "state", isInAirplaneMode ? "enabled" : "disabled");
		ActivationListener.getInstance().flush();
	}
	
}
