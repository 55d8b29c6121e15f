package com.peltara.modules.backup;

import android.content.Context;

/**
 * What the running backup has done, for the screens that show it: the data type, how many items
 * went out, the picture scan, the bytes left out as too large and the failure that stopped it.
 */
public class BackupProgressTracker {
	private static BackupProgressTracker instance;

	private BackupDataType dataType;
	private int sentCount;
	private int scannedCount;
	private int scanTotal;
	private long tooLargeBytes;
	private BackupFailure failure;

	public static synchronized BackupProgressTracker getInstance() {
		if(instance == null) {
			instance = new BackupProgressTracker();
		}
		return instance;
	}

	public synchronized void startBackup(BackupDataType dataType) {
		this.dataType = dataType;
		this.sentCount = 0;
		this.failure = null;
	}

	public synchronized void addSent(int count) {
		this.sentCount += count;
	}

	public synchronized void setScanProgress(int scanned, int total) {
		this.scannedCount = scanned;
		this.scanTotal = total;
	}

	public synchronized void addTooLargeBytes(long bytes) {
		this.tooLargeBytes += bytes;
	}

	public synchronized long getTooLargeBytes() {
		return this.tooLargeBytes;
	}

	public synchronized void setFailure(BackupFailure failure) {
		this.failure = failure;
	}

	/**
	 * The failure's text once one stopped the backup, else the count sent, e.g. "2 contacts".
	 */
	public synchronized String getStatusText(Context context) {
		if(failure != null) {
			return context.getString(failure.getMessageResId());
		}
		return dataType == null ? "" : sentCount + " " + dataType.getProgressText(context, sentCount);
	}
}
