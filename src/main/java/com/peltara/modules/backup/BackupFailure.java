/*
 * Maps each backup failure kind to a string resource. SERVER and RATE_LIMITING_OR_LOAD_SHEDDING
 * share one message, as do NONE and OTHER.
 */
package com.peltara.modules.backup;

import com.peltara.gadgetguardian.R;

public enum BackupFailure {
	NONE(R.string.v2_backup_failed),
	LOW_BATTERY(R.string.v2_backup_suspended_low_battery),
	SERVER(R.string.v2_backup_failed_server),
	CONNECTIVITY(R.string.v2_backup_failed_connectivity),
	OVER_QUOTA(R.string.v2_backup_suspended_over_quota),
	RATE_LIMITING_OR_LOAD_SHEDDING(R.string.v2_backup_failed_server),
	NO_WIFI(R.string.v2_backup_suspended_no_wifi),
	OTHER(R.string.v2_backup_failed);

	private final int messageResId;

	private BackupFailure(int messageResId) {
		this.messageResId = messageResId;
	}

	public int getMessageResId() {
		return messageResId;
	}

	/**
	 * Looks up by exact constant name. An unknown or differently cased name makes valueOf throw
	 * IllegalArgumentException, and null throws NullPointerException.
	 */
	public static int getMessageResIdFor(String reason) {
		return Enum.valueOf(BackupFailure.class, reason).getMessageResId();
	}
}
