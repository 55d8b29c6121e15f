/*
 * Reports one of two names for a backup feature, depending on whether its flag is enabled in the
 * given feature manager. Subclasses supply the flag and both names.
 */
package com.peltara.modules.backup;

import com.peltara.feature.FeatureFlag;
import com.peltara.feature.FeatureManager;

public abstract class BackupFeature {
	private final FeatureManager settings;

	public BackupFeature(FeatureManager settings) {
		this.settings = settings;
	}

	public String getName() {
		return this.settings.isEnabled(getFeature())?getEnabledName():getDisabledName();
	}

	protected abstract FeatureFlag getFeature();

	protected abstract String getEnabledName();

	protected abstract String getDisabledName();
}
