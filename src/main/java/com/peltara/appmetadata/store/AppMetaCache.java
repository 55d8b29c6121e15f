package com.peltara.appmetadata.store;

import com.peltara.LookoutApplication;
import com.peltara.records.RecordWriter;
import com.peltara.records.cache.AppMetaCacheBase;
import com.peltara.core.encoding.Base64Encoder;

import java.util.Set;

/**
 * Lazy singleton. On creation, entries keyed by package name alone are re-keyed as package~~hash.
 */
public class AppMetaCache extends AppMetaCacheBase {

	private static AppMetaCache instance;

	public synchronized static RecordWriter getInstance() {
		if (instance == null) {
			instance = new AppMetaCache("appmeta");
		}
		return instance;
	}

	protected AppMetaCache(String type) {
		// type = appmeta
		super(type);
		loadEntries();
	}

	private synchronized void loadEntries() {
		for (String key : (Set<String>) getKeys()) {
			// Keys that already contain "~~" are in the new format and are left alone.
			if (!key.contains("~~")) {
				// The timestamp is read before the old key is removed, otherwise it would be lost.
				long time = getLong(key, 0L);

				// re-key old entries by package name and file hash
				edit().remove(key).commit();

				String fileSha1Hex = Base64Encoder.encode(Base64Encoder.hashPackage(key, LookoutApplication.getContext()));

				// When no hash is produced, the old entry is dropped rather than re-keyed.
				if (fileSha1Hex != null) {
					AppEntryKey entryKey = new AppEntryKey(key, fileSha1Hex);
					edit().putLong(entryKey.getValue(), time).commit();
				}
			}

		}
	}
}
