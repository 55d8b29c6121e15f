/*
 * Base for backup operations, one per data type. Subclasses implement execute, isEnabled and
 * backup, and they report a BackupDataType whose data name becomes the backup name. sendRequest is
 * the shared network path: it refuses to dispatch when the backup network policy needs Wi-Fi that
 * is off, and otherwise passes the request to the device locator.
 */
package com.peltara.modules.backup;

import com.peltara.AppLogger;
import com.peltara.BackupSettingsCore;
import com.peltara.DeviceLocator;
import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestException;
import com.peltara.network.RetryPolicy;
import com.peltara.network.loadshed.LoadShedException;

public abstract class BackupOperation {
	public static final RetryPolicy retryPolicy = new RetryPolicy(8000, 4, 1.0F);

	protected final BackupSettingsCore settings;

	public BackupOperation(BackupSettingsCore settings) {
		this.settings = settings;
	}

	public abstract int execute() throws BackupException;

	public abstract boolean isEnabled();

	public abstract void backup() throws BackupException;

	public String getBackupName() {
		return getDataType().getDataName();
	}

	public abstract BackupDataType getDataType();

	protected LookoutRestResponse sendRequest(LookoutRestRequest request) throws WifiDisabledException, RestException, LoadShedException {
		AppLogger.logInfo("Checking backup settings and Wifi status before dispatching request");
		// The check runs on every request, so if Wi-Fi turns off mid-backup the later requests
		// fail with WifiDisabledException instead of being sent.
		if(BackupNetworkPolicy.getInstance().isWifiRequiredAndDisabled()) {
			throw new WifiDisabledException("Wifi is disabled but required to backup");
		} else {
			DeviceLocator deviceLocator = DeviceLocator.getInstance();
			return deviceLocator.dispatch(request);
		}
	}
}
