package com.peltara.appmetadata.net.json;

import android.util.Pair;

import com.peltara.appmetadata.ChunkSource;

import org.json.JSONException;
import org.json.JSONObject;

public class ChunkResponseParser {
	/**
	 * Returns the chunk paired with its server, or null when the source lacks this package, hash
	 * and version. A missing field throws JSONException.
	 */
	public static Pair parseChunk(ChunkSource chunkSource, JSONObject item) throws JSONException {
		String packageName = item.getString("package_name");
		String fileHash = item.getString("file_sha1");
		int versionCode = item.getInt("version_code");
		int size = item.getInt("chunk_size");
		// The offset is read as an int and widened to long.
		long offset = item.getInt("offset");
		String server = item.getString("server");
		if (chunkSource.contains(packageName, fileHash, versionCode)) {
			return Pair.create(chunkSource.readChunk(packageName, fileHash, offset, size), server);
		} else {
			return null;
		}
	}
}
