/*
 * Runs the account steps at startup in a fixed order: activateIfReady on the premium preferences,
 * then checkActivationStatus with the core service and activation listener, then
 * FlexilisJni.trackSMS with the same preferences.
 */
package com.peltara.startup;

import android.content.Context;

import com.peltara.AppServices;
import com.peltara.CoreService;
import com.peltara.FlexilisJni;
import com.peltara.PhoneInfo;
import com.peltara.analytics.ActivationListener;
import com.peltara.preload.PremiumPrefs;
import com.peltara.settings.preload.PreloadActivator;
import com.peltara.utils.DeviceIdProvider;

public class AccountStartTask extends StartupTask {

	@Override
	public void onThreadStart(Context context) {
		PremiumPrefs prefs = PremiumPrefs.getInstance();
		CoreService coreService = AppServices.getCoreService();
		ActivationListener listener = ActivationListener.getInstance();

		prefs.activateIfReady();
		prefs.checkActivationStatus(coreService, listener);		
		FlexilisJni.trackSMS(prefs);
		
		// Account for a device which was preloaded with an earlier version of
		// the app.
		if (PhoneInfo.isUpdatedFromMarket(context) && PremiumPrefs.getInstance().isPreloadedDevice()) {
			// Both conditions must hold; the device id comes from the shared provider for this
			// context.
			PreloadActivator.activate(context, DeviceIdProvider.getInstance().getDeviceId(context));
		}
	}

}
