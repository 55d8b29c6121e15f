/*
 * A checked backup error that carries a BackupFailure reason with its message, so a catcher can
 * map it to a message resource.
 */
package com.peltara.modules.backup;

public class BackupException extends Exception {
	private BackupFailure reason;

	public BackupException(BackupFailure reason, String detailMessage) {
		super(detailMessage);
		this.reason = reason;
	}

	public BackupException(BackupFailure reason, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.reason = reason;
	}

	public BackupFailure getReason() {
		return this.reason;
	}
}
