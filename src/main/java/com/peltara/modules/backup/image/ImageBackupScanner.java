/*
 * Walks the external and then the internal MediaStore image tables and fills a caller-supplied map
 * with one BackupItem per distinct hash, reporting scan progress as it goes. createBackupItem
 * turns each path into an item. It reuses a SHA-256 hash cached in the default shared preferences
 * while the stored modification time still matches, and otherwise hashes the file. Files over the
 * size limit are not hashed; they get a path-plus-time key that is cached separately. The cursor
 * and cache helpers are protected, so subclasses can replace them.
 */
package com.peltara.modules.backup.image;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.peltara.AppLogger;
import com.peltara.LookoutApplication;
import com.peltara.modules.backup.BackupProgressTracker;
import com.peltara.core.encoding.Base64Encoder;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

public class ImageBackupScanner {
	private static final String[] PROJECTION = new String[]{"_id", "_data", "mime_type"};
	/**
	 * Holds both the hash cache and the too-large cache, which persist across scans and scanner
	 * instances.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LookoutApplication.getContext());
	private static final Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	private static final Uri internalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

	private int totalCount;
	private int processedCount;

	/**
	 * Resets the counters on each call but never clears the map. Items already in it are kept, and
	 * new ones whose hash is already present are skipped.
	 */
	public void scan(LinkedHashMap<BackupItem, BackupItem> identifiedImages, ContentResolver contentResolver) {
		Cursor externalImages = this.queryImages(externalUri, contentResolver);
		Cursor internalImages = this.queryImages(internalUri, contentResolver);

		this.totalCount = 0;
		this.processedCount = 0;
		if(externalImages != null) {
			// The total grows one table at a time. With 10 external and 5 internal rows, progress
			// reads 1/10 up to 10/10, then 11/15 up to 15/15.
			totalCount += externalImages.getCount();
			this.listImages(externalImages, identifiedImages);
			externalImages.close();
		}

		if(internalImages != null) {
			totalCount += internalImages.getCount();
			this.listImages(internalImages, identifiedImages);
			internalImages.close();
		}
	}

	private Cursor queryImages(Uri uri, ContentResolver contentResolver) {
		String orderBy = "date_modified ASC";
		// Oldest first, so when several files share content, the earliest-modified one is inserted
		// and the later ones are dropped.
		return contentResolver.query(uri, PROJECTION, "", null, orderBy);
	}

	protected int getColumnIndex(Cursor cursor, String table) {
		return cursor.getColumnIndex(table);
	}

	protected String getString(Cursor cursor, int position) {
		return cursor.getString(position);
	}

	protected boolean moveToNext(Cursor cursor) {
		return cursor.moveToNext();
	}

	private void listImages(Cursor cursor, LinkedHashMap<BackupItem, BackupItem> images) {
		AppLogger.logInfo("Listing images, there are [" + cursor.getCount() + "] total images.");
		// Column indices are looked up once per cursor and reused for every row.
		int pathIndex = this.getColumnIndex(cursor, "_data");
		int mimeTypeIndex = this.getColumnIndex(cursor, "mime_type");

		while(this.moveToNext(cursor)) {
			// The counter goes up before any checks, so skipped or failing rows still advance
			// progress.
			BackupProgressTracker.getInstance().setScanProgress(++this.processedCount , this.totalCount);
			String path = this.getString(cursor, pathIndex);
			String mimeType = this.getString(cursor, mimeTypeIndex);

			try {
				BackupItem item = this.createBackupItem(path, mimeType);
				if(item == null) {
					AppLogger.logWarn("Can\'t backup [" + path + "] either don\'t have permissions, file\'s too large, or 0 size");
				} else if(!images.containsKey(item)) {
					images.put(item, item);
				}
			} catch (Exception ex) {
				AppLogger.logError("Couldn\'t read/compute sha256 of [" + path + "]", ex);
			}
		}

	}

	protected BackupItem createBackupItem(String path, String mimeType) throws IOException, NoSuchAlgorithmException {
		// A null or empty path yields null, which the caller logs and skips.
		if(TextUtils.isEmpty(path)) {
			return null;
		} else {
			File file = new File(path);
			if(!file.canRead()) {
				AppLogger.logWarn("File [" + path + "] invalid b/c can\'t read");
				return null;
			} else {
				long lastModified = file.lastModified();
				// The cache counts only when the stored modification time equals the file's
				// current one, so an edited file is rehashed.
				if(this.isCachedUpToDate(path, lastModified)) {
					BackupItem hash = this.loadCachedItem(path, mimeType);
					if(hash != null) {
						return hash;
					}

					// After a failed cache read, control falls through to the checks below and the
					// file is measured and hashed again.
					AppLogger.logError("Couldn\'t read hashed file from cache.");
				}

				// A file already recorded as too large at this modification time returns null
				// here. On first detection, a too-large item is returned instead.
				if(this.isTooLargeCached(path, lastModified)) {
					AppLogger.logWarn("File [" + path + "] too large to backup.");
					return null;
				} else {
					long length = file.length();
					if(length == 0L) {
						AppLogger.logWarn("File [" + path + "] invalid because 0 length");
						return null;
					} else if(length > 12582912L) {
						// files over 12 MB are not hashed; path and modification time stand in for the hash
						BackupItem backupItem = new BackupItem(path, lastModified, this.cacheKeyFor(path, lastModified), mimeType, true);
						// Caching the path-plus-time key lets isTooLargeCached recognize this file
						// until its modification time changes.
						this.cacheTooLarge(backupItem);
						// Too-large bytes are counted only on first detection, because later scans
						// stop at the cached check above.
						BackupProgressTracker.getInstance().addTooLargeBytes(length);
						return backupItem;
					} else {
						// Hashed once and then cached, so a later scan with an unchanged
						// modification time skips reading the file.
						String hash1 = this.computeSha256(path);
						BackupItem backupItem = new BackupItem(path, lastModified, hash1, mimeType, false);
						this.cacheHash(backupItem);
						return backupItem;
					}
				}
			}
		}
	}

	protected void cacheHash(BackupItem item) {
		SharedPreferences.Editor edit = this.prefs.edit();
		// Keys are a fixed prefix joined to the full path, and commit writes synchronously once
		// per newly hashed file.
		edit.putLong("HASHED_FILE_LAST_MODIFIED_KEY" + item.getPath(), item.getLastModified());
		edit.putString("HASHED_FILE_HASH_KEY" + item.getPath(), item.getHash());
		edit.commit();
	}

	protected boolean isCachedUpToDate(String path, long lastModified) {
		long storedLastModified = this.prefs.getLong("HASHED_FILE_LAST_MODIFIED_KEY" + path, -1L);
		return storedLastModified == lastModified;
	}

	protected BackupItem loadCachedItem(String path, String mimeType) {
		// The MIME type comes from the current cursor row, not the cache, and a cached item is
		// never marked too large.
		return this.prefs.contains("HASHED_FILE_LAST_MODIFIED_KEY" + path)?new BackupItem(path, this.prefs.getLong("HASHED_FILE_LAST_MODIFIED_KEY" + path, -1L), this.prefs.getString("HASHED_FILE_HASH_KEY" + path, ""), mimeType, false):null;
	}

	protected String cacheKeyFor(String string, long lastModified) {
		// The path /sdcard/a.jpg with time 1000 gives the key /sdcard/a.jpg1000.
		return string + lastModified;
	}

	protected String computeSha256(String path) throws IOException, NoSuchAlgorithmException {
		File file = new File(path);
		// Hashes the whole file; the Base64 text of the digest becomes the item's hash and map
		// key.
		byte[] sha256 = Base64Encoder.sha256(file);
		return Base64Encoder.encode(sha256);
	}

	protected void cacheTooLarge(BackupItem item) {
		this.prefs.edit().putString("HASHED_FILE_TOO_LARGE_HASH_KEY" + item.getPath(), item.getHash()).commit();
	}

	protected boolean isTooLargeCached(String path, long lastModified) {
		// Matches only when the stored key equals the path plus the current time. If
		// /sdcard/a.jpg1000 is stored and the file's time is now 2000, this returns false and the
		// file is measured again.
		return this.prefs.contains("HASHED_FILE_TOO_LARGE_HASH_KEY" + path)?this.prefs.getString("HASHED_FILE_TOO_LARGE_HASH_KEY" + path, "").equals(this.cacheKeyFor(path, lastModified)):false;
	}
}
