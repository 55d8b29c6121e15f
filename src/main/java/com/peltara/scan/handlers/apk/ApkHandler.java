package com.peltara.scan.handlers.apk;

import com.peltara.archive.zip.stream.ZipEntryStream;
import com.peltara.archive.zip.stream.ZipStreamEntry;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.ScanHandlers;
import com.peltara.assessment.file.FileResource;
import com.peltara.assessment.file.stream.ArchiveStreamHandler;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.utils.StreamCloser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Opens an Android package file: its entries are read in turn from the file and handled as those
 * of any archive.
 */
public class ApkHandler extends ArchiveStreamHandler {

    @Override
    public void visit(Resource resource, ScanContext context) throws ScanException {
        if (resource instanceof FileResource && MimeTypes.ANDROID_PACKAGE.equals(resource.getMetadata().getContentType())) {
            List filters = ScanHandlers.createUpdateHandlers(context, resource);
            InputStream in = null;
            try {
                in = ((FileResource) resource).openStream();
                ZipEntryStream entries = new ZipEntryStream(in);
                for (ZipStreamEntry entry = entries.nextEntry(); entry != null; entry = entries.nextEntry()) {
                    handleEntry(resource, entry.getName(), entry.getInputStream(), 0, filters, context);
                }
            } catch (IOException e) {
                throw new ScanException("Could not read the entries of " + resource, e);
            } finally {
                StreamCloser.closeQuietly(in);
            }
        }
    }
}
