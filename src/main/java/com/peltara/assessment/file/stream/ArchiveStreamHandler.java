package com.peltara.assessment.file.stream;

import com.peltara.assessment.BaseMetadataExtractor;
import com.peltara.assessment.MetadataFilter;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.ScanHandlers;
import com.peltara.assessment.StreamResource;
import com.peltara.assessment.Visitor;
import com.peltara.assessment.file.ArchiveFileResource;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.scan.handlers.apk.ApkEntryHandler;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveEntry;

/**
 * Opens an archive file through its archive stream: each entry in turn becomes a child resource of
 * the archive, which the archive's update handlers see and the entry handler scans. An entry is
 * read from the archive stream, so it is done with before the next one is read.
 */
public class ArchiveStreamHandler implements Visitor {

    private static final BaseMetadataExtractor ENTRY_METADATA = new BaseMetadataExtractor() {
    };

    private final Visitor entryHandler = new ApkEntryHandler();

    @Override
    public void visit(Resource resource, ScanContext context) throws ScanException {
        if (resource instanceof ArchiveFileResource) {
            ArchiveInputStream<?> archive = ((ArchiveFileResource) resource).getArchiveStream();
            List filters = ScanHandlers.createUpdateHandlers(context, resource);
            try {
                for (ArchiveEntry entry = archive.getNextEntry(); entry != null; entry = archive.getNextEntry()) {
                    handleEntry(resource, entry.getName(), archive, (int) entry.getSize(), filters, context);
                }
            } catch (IOException e) {
                throw new ScanException("Could not read the entries of " + resource, e);
            }
        }
    }

    /**
     * The entry's content is read from in, which stays open for the entries after it.
     */
    protected void handleEntry(Resource archive, String name, InputStream in, int size, List filters,
                               ScanContext context) throws ScanException {
        StreamResource entry = new StreamResource(archive.getUri() + "!/" + name, new FilterInputStream(in) {
            @Override
            public void close() {
            }
        }, size, MimeTypes.OCTET_STREAM);
        entry.setMetadata(ENTRY_METADATA.extract(in, name, size, MimeTypes.OCTET_STREAM));
        entry.setParent(archive);
        for (Iterator i = filters.iterator(); i.hasNext();) {
            ((MetadataFilter) i.next()).accepts(name, entry.getMetadata());
        }
        try {
            entryHandler.visit(entry, context);
        } finally {
            entry.close();
        }
    }
}
