package com.peltara.modules.backup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltara.LookoutApplication;
import com.peltara.preload.PremiumPrefs;

/**
 * The user's Wi-Fi-only backup setting against the network the device is on now.
 */
public class BackupNetworkPolicy {
	private static BackupNetworkPolicy instance;

	public static synchronized BackupNetworkPolicy getInstance() {
		if(instance == null) {
			instance = new BackupNetworkPolicy();
		}
		return instance;
	}

	public boolean isWifiRequiredAndDisabled() {
		return PremiumPrefs.getInstance().isBackupOnWifi() && !isOnWifi();
	}

	private boolean isOnWifi() {
		ConnectivityManager connectivity = (ConnectivityManager) LookoutApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
