/*
 * Turns a file path into a scan resource. create detects the file's type, asks the scan policy
 * whether that type is scanned, and only then has openAnalysis build a resource class suited to
 * the type. prepareRecord gives each resource a fresh Metadata holding just the content type,
 * which create then replaces with the detector's full metadata.
 */
package com.peltara.security.filesystem;

import com.peltara.assessment.Metadata;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.file.ApkFile;
import com.peltara.assessment.file.ArchiveFileResource;
import com.peltara.assessment.file.FileResource;
import com.peltara.assessment.file.ResourceFactory;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.scan.apk.core.ApkException;
import com.peltara.scan.engine.FileTypeDetector;
import com.peltara.resource.app.file.AppFile;
import com.peltara.security.ScanPolicy;

import java.io.File;
import java.io.IOException;

public class FileScanFactory implements ResourceFactory
{
    private final FileTypeDetector loader;
    private ScanPolicy policy;

    public FileScanFactory(FileTypeDetector loader, ScanPolicy policy)
    {
        this.loader = loader;
        this.policy = policy;
    }

    @Override
    public ApkFile create(String path) throws ScanException,
                                              IOException
    {
        // Detection runs before the policy check, so every path is typed even when it will not be
        // scanned.
        Metadata metaData = loader.detectFileType(path);
        org.apache.tika.mime.MediaType type = metaData.getContentType();

        ApkFile resource = null;

        // A type the policy rejects leaves resource null, so callers must handle a null return.
        if (policy.shouldScan(type))
        {
            resource = openAnalysis(path, type);
            // This runs after openAnalysis, so the detector's metadata overwrites the
            // content-type-only metadata set in prepareRecord.
            resource.setMetadata(metaData);
        }

        return resource;
    }

    public FileResource openAnalysis(String path, org.apache.tika.mime.MediaType type)
                                            throws ScanException, IOException
    {
        FileResource resource;

        // Setup the resource for the file
        if (type.equals(MimeTypes.ANDROID_PACKAGE))
        {
            try
            {
                resource = prepareRecord(new AppFile(path), type);
            }
            catch (ApkException e)
            {
                // ApkException is wrapped so callers only deal with ScanException and IOException.
                throw new ScanException("Could not create APK for " + path, e);
            }
        }
        else if (type.equals(MimeTypes.ZIP))
        {
            resource = prepareRecord(new ArchiveFileResource(new File(path), type), type);
        }
        else
        {
            resource = prepareRecord(new FileResource(new File(path),
                                                  type), type);
        }

        return resource;
    }

    private FileResource prepareRecord(FileResource resource, org.apache.tika.mime.MediaType type)
    {
        Metadata md = new Metadata();

        md.setContentType(type);

        resource.setMetadata(md);
        return resource;
    }
}
