package com.peltara.modules.backup.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.AppLogger;
import com.peltara.BackupSettingsCore;
import com.peltara.LookoutApplication;
import com.peltara.modules.backup.BackupDataType;
import com.peltara.modules.backup.BackupException;
import com.peltara.modules.backup.RestBackupOperation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends each picture of the media store once, known by its hash. A picture over the size limit is
 * sent as a report without its bytes.
 */
public class ImageBackupOperation extends RestBackupOperation {
	public static final String SERVICE = "picture_backup";

	private final ImageBackupScanner scanner = new ImageBackupScanner();
	private final SharedPreferences sentHashes;

	public ImageBackupOperation(BackupSettingsCore settings) {
		super(settings);
		this.sentHashes = LookoutApplication.getContext().getSharedPreferences("picture_backup", Context.MODE_PRIVATE);
	}

	@Override
	public BackupDataType getDataType() {
		return BackupDataType.PICTURES;
	}

	@Override
	public void backup() throws BackupException {
		LinkedHashMap<BackupItem, BackupItem> images = new LinkedHashMap<BackupItem, BackupItem>();
		scanner.scan(images, LookoutApplication.getContext().getContentResolver());
		for(BackupItem item : images.keySet()) {
			if(sentHashes.contains(item.getHash())) {
				continue;
			}
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("X-Picture-Hash", item.getHash());
			headers.put("X-Picture-Name", new File(item.getPath()).getName());
			headers.put("X-Picture-Type", item.getMimeType());
			// A picture too large to send goes as a report: its name and no bytes.
			byte[] body = new byte[0];
			if(item.isTooLarge()) {
				headers.put("X-Picture-Too-Large", "true");
			} else {
				try {
					body = read(item.getPath());
				} catch (IOException e) {
					AppLogger.logError("Couldn't read [" + item.getPath() + "]", e);
					continue;
				}
			}
			post(SERVICE, "/pictures", headers, body, OCTET_STREAM);
			item.markUploaded();
			sentHashes.edit().putBoolean(item.getHash(), true).commit();
			if(!item.isTooLarge()) {
				countSent(1);
			}
		}
	}

	private static byte[] read(String path) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = new FileInputStream(path);
		try {
			byte[] buffer = new byte[16384];
			for(int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
