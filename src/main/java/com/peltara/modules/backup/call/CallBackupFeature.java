/*
 * A call backup feature named call_backup_service when the standalone call backup flag is enabled,
 * and call_backup when it is not.
 */
package com.peltara.modules.backup.call;

import com.peltara.feature.FeatureFlag;
import com.peltara.feature.FeatureManager;
import com.peltara.modules.backup.BackupFeature;

class CallBackupFeature extends BackupFeature {
	/**
	 * Takes an explicit feature manager, while the public constructor uses the shared instance.
	 */
	CallBackupFeature(FeatureManager settings) {
		super(settings);
	}

	public CallBackupFeature() {
		this(FeatureManager.getInstance());
	}

	@Override
	protected FeatureFlag getFeature() {
		return FeatureFlag.STANDALONE_CALL_BACKUP;
	}

	@Override
	protected String getEnabledName() {
		return "call_backup_service";
	}

	@Override
	protected String getDisabledName() {
		return "call_backup";
	}
}
