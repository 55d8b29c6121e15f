package com.peltara.resource.app.file;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peltara.LookoutApplication;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.file.FileResource;
import com.peltara.io.wrap.WrappedIoException;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.scan.apk.core.ApkException;
import com.peltara.scan.source.bytes.ByteSource;

import java.io.File;
import java.security.NoSuchAlgorithmException;

/**
 * An Android package file. Its package name, version and signing certificates are read when it is
 * opened. A signature here is the SHA-1 hash of a signing certificate; the first one identifies
 * the file.
 */
public class AppFile extends FileResource implements ByteSource {

    private final String packageName;
    private final int version;
    private final byte[][] signatures;

    public AppFile(String path) throws ApkException {
        super(new File(path), MimeTypes.ANDROID_PACKAGE);
        PackageManager pm = LookoutApplication.getContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (info == null) {
            // An unsigned package has no certificates to collect, so it is read without them.
            info = pm.getPackageArchiveInfo(path, 0);
        }
        if (info == null) {
            throw new ApkException("Not an Android package: " + path);
        }
        packageName = info.packageName;
        version = info.versionCode;
        try {
            signatures = AppSignatures.digest(info.signatures);
        } catch (NoSuchAlgorithmException e) {
            throw new ApkException("SHA-1 unavailable");
        }
    }

    @Override
    public String getName() {
        return getFile().getPath();
    }

    @Override
    public String getPackageName() throws WrappedIoException {
        return packageName;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public byte[][] getSignatures() {
        return signatures;
    }

    /**
     * The first signature, or null for an unsigned file.
     */
    public byte[] getSignature() {
        return signatures.length > 0 ? signatures[0] : null;
    }

    /**
     * The signature, which is what identifies an app file; an unsigned file is identified by the
     * SHA-1 of its content, or by nothing when it cannot be read.
     */
    @Override
    public byte[] getBytes() {
        try {
            return signatures.length > 0 ? getSignature() : readAll();
        } catch (ScanException e) {
            return null;
        }
    }

    /**
     * The signatures in hex, joined by separator.
     */
    public String getSignatureSet(String separator) {
        return AppSignatures.join(signatures, separator);
    }

    public String getSignatureInfo() {
        return getSignatureSet(",");
    }
}
