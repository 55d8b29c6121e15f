/*
 * Server flag that asks DeviceMetadataManager to update each time a result arrives while the
 * device belongs; otherwise only the base steps run.
 */
package com.peltara.feature;

import com.peltara.preload.metadata.DeviceMetadataManager;

final class RestfulDeviceMetadataFlag extends ServerFlag {
	RestfulDeviceMetadataFlag(String name, String remoteKey) {
		super(name, remoteKey);
	}

	@Override
	public void applyFeature() {
		super.applyFeature();
		if (belongs()) {
			DeviceMetadataManager.getInstance().update();
		}
	}
}
