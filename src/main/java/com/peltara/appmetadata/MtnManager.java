package com.peltara.appmetadata;

import android.content.Context;

import com.peltara.LookoutApplication;
import com.peltara.assessment.ScanException;
import com.peltara.core.encoding.Base64Encoder;
import com.peltara.resource.app.file.AppFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Keeps the app files removed as threats in quarantine, reports them to the app metadata service,
 * and serves the chunks of them that the service asks for.
 */
public class MtnManager implements ChunkSource {
    static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(MtnManager.class);

    /** Quarantined files are kept this long. */
    private static final long MAX_AGE = 30L * 24 * 60 * 60 * 1000;

    public static MtnManager getInstance() {
        return LoggerHolder.logger;
    }

    /**
     * Copies the app file (found at path) into the quarantine folder, so it outlives its removal,
     * notes it in the quarantine store, and reports it to the service on a thread of its own.
     */
    public void quarantine(AppFile appFile, File file, String path) throws IOException, ScanException {
        String fileSha1 = Base64Encoder.encode(appFile.readAll());
        File copy = new File(LookoutApplication.getContext().getDir("quarantine", Context.MODE_PRIVATE), fileSha1);
        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        QuarantineEntry entry = new QuarantineEntry(appFile.getPackageName(), fileSha1, copy.getPath(),
            appFile.getVersion(), copy.length(), appFile.getSignatureInfo(), System.currentTimeMillis());
        if (!QuarantineDb.getInstance().addEntry(entry)) {
            throw new IOException("Could not quarantine " + path);
        }
        logger.info("Quarantined " + path);
        new AppMetadataSyncThread(this, "AppMetadataSync", entry.packageName, fileSha1).start();
    }

    /**
     * Drops the files quarantined more than MAX_AGE ago, with their entries.
     */
    public void clearOldQuarantinedEntries() {
        long oldest = System.currentTimeMillis() - MAX_AGE;
        for (Object item : QuarantineDb.getInstance().getAll()) {
            QuarantineEntry entry = (QuarantineEntry) item;
            if (entry.timestamp < oldest) {
                new File(entry.filePath).delete();
                QuarantineDb.getInstance().delete(entry.packageName, entry.fileHash);
            }
        }
    }

    @Override
    public boolean contains(String packageName, String fileSha1, int versionCode) {
        QuarantineEntry entry = QuarantineDb.getInstance().find(packageName, fileSha1);
        return entry != null && entry.version == versionCode;
    }

    @Override
    public byte[] readChunk(String packageName, String fileSha1, long offset, int size) {
        QuarantineEntry entry = QuarantineDb.getInstance().find(packageName, fileSha1);
        if (entry == null) {
            return null;
        }
        try {
            RandomAccessFile file = new RandomAccessFile(entry.filePath, "r");
            try {
                byte[] chunk = new byte[(int) Math.max(0, Math.min(size, file.length() - offset))];
                file.seek(offset);
                file.readFully(chunk);
                return chunk;
            } finally {
                file.close();
            }
        } catch (IOException e) {
            logger.warn("Failed to read chunk of " + entry.filePath, e);
            return null;
        }
    }
}
