package com.peltara.theft.event;

import com.peltara.utils.SimChangeEvent;

/**
 * Callbacks for device events used in theft detection. TheftEventReporter implements them to send
 * analytics.
 */
public interface TheftListener {
	
	/**
	 * Invoked when a device shutdown is detected.
	 */
    void onShutdown();

    /**
     * Invoked after a sim card change or removal has been detected.
     *
     * @param event A sim card change event object.
     */
    void onSimChanged(SimChangeEvent event);

    /**
     * Invoked after a boot completed intent has been detected.
     */
    void onBootCompleted();

	/**
	 * Invoked after an airplane mode change has been detected.
	 */
    void onAirplaneModeChanged(boolean isInAirplaneMode);

}
