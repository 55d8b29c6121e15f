package com.peltara.scan.engine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peltara.assessment.BaseResource;
import com.peltara.assessment.file.FileResource;
import com.peltara.io.wrap.WrappedIoException;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.resource.app.file.AppSignatures;
import com.peltara.scan.source.bytes.ByteSource;
import com.peltara.utils.HexEncoder;
import com.peltara.utils.Sha1Digest;
import com.peltara.utils.StreamCloser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * An installed package as a scan resource. Its URI is the package name. A signature is the SHA-1
 * hash of a signing certificate, as for an app file.
 */
public class AppInfo extends BaseResource {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(AppInfo.class);

    private final PackageInfo packageInfo;
    private final PackageManager packageManager;
    private final byte[][] signatures;
    private Source source;

    public AppInfo(PackageInfo packageInfo, PackageManager packageManager) {
        super(packageInfo.packageName);
        this.packageInfo = packageInfo;
        this.packageManager = packageManager;

        try {
            signatures = AppSignatures.digest(packageInfo.signatures);
        } catch (Exception e) {
            throw new IllegalStateException("SHA-1 unavailable", e);
        }
    }

    public String getPackageName() {
        return packageInfo.packageName;
    }

    public byte[][] getSignatures() {
        return signatures;
    }

    /**
     * The first signature, which identifies the app, or null for an unsigned package.
     */
    public byte[] getSignature() {
        return signatures.length > 0 ? signatures[0] : null;
    }

    /**
     * The signature, which is what identifies an app.
     */
    public byte[] getBytes() {
        return getSignature();
    }

    /**
     * The signatures in hex, joined by separator.
     */
    public String getSignatureSet(String separator) {
        return AppSignatures.join(signatures, separator);
    }

    public int getVersion() {
        return packageInfo.versionCode;
    }

    public String getApkPath() {
        return packageInfo.applicationInfo == null ? null : packageInfo.applicationInfo.sourceDir;
    }

    /**
     * The size of the package file, or 0 when it has none.
     */
    public long getSize() {
        String path = getApkPath();
        return path == null ? 0 : new File(path).length();
    }

    /**
     * The SHA-1 of the package file in hex, or null when it can't be read.
     */
    public String getFileHash() {
        String path = getApkPath();
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return HexEncoder.toHexString(Sha1Digest.digestStream(in));
        } catch (Exception e) {
            LOG.warn("Could not hash " + path);
            return null;
        } finally {
            StreamCloser.closeQuietly(in);
        }
    }

    /**
     * The package file as a byte source, with the package's name and signatures. Kept until
     * release.
     */
    public synchronized ByteSource getSource() throws WrappedIoException {
        if (source == null) {
            String path = getApkPath();
            if (path == null) {
                throw new WrappedIoException(new FileNotFoundException("No file for " + getPackageName()));
            }
            source = new Source(new File(path));
        }
        return source;
    }

    private class Source extends FileResource implements ByteSource {

        Source(File file) {
            super(file, MimeTypes.ANDROID_PACKAGE);
        }

        @Override
        public String getName() {
            return getFile().getPath();
        }

        @Override
        public byte[] getBytes() {
            return AppInfo.this.getBytes();
        }

        @Override
        public byte[][] getSignatures() {
            return signatures;
        }

        @Override
        public String getPackageName() {
            return AppInfo.this.getPackageName();
        }
    }

    public String getAppLabel() {
        return packageInfo.applicationInfo == null ? getPackageName()
                : packageInfo.applicationInfo.loadLabel(packageManager).toString();
    }

    /**
     * The title shown for the app in warnings: its label.
     */
    public String getAppDisplayTitle() {
        return getAppLabel();
    }

    /**
     * The label, by which the privacy buckets name and sort their apps.
     */
    public String getLabel() {
        return getAppLabel();
    }

    public synchronized void release() {
        if (source != null) {
            source.close();
            source = null;
        }
    }

    @Override
    public void close() {
        release();
        super.close();
    }
}
