/*
 * Describes one image found for backup: its path, modification time, hash, MIME type and too-large
 * flag, plus an uploaded flag that can change. Equality and hashCode depend only on the hash. So
 * two paths with identical content count as one item in a map.
 */
package com.peltara.modules.backup.image;

public class BackupItem {
	private final String path;
	private final long lastModified;
	private final String hash;
	private final String mimeType;
	private final boolean tooLarge;
	/**
	 * The only field that can change. It starts false and markUploaded sets it, with no way to
	 * clear it.
	 */
	private boolean uploaded;

	public BackupItem(String path, long lastModified, String hash, String mimeType, boolean tooLarge) {
		this.path = path;
		this.lastModified = lastModified;
		this.hash = hash;
		this.mimeType = mimeType;
		this.tooLarge = tooLarge;
	}

	public String getPath() {
		return this.path;
	}

	public long getLastModified() {
		return this.lastModified;
	}

	public String getHash() {
		return this.hash;
	}

	public String getMimeType() {
		return this.mimeType;
	}

	public void markUploaded() {
		this.uploaded = true;
	}

	public boolean isUploaded() {
		return this.uploaded;
	}

	public boolean isTooLarge() {
		return this.tooLarge;
	}

	@Override
	public int hashCode() {
		return this.hash.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == this) {
			return true;
		} else if(obj != null && obj instanceof BackupItem) {
			boolean result = ((BackupItem)obj).getHash().equals(this.getHash());
			return result;
		} else {
			return false;
		}
	}
}
