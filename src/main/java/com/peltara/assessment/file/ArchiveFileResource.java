/*
 * Opens a file as an archive. The raw input is wrapped in a pooled, reusable buffered stream and
 * handed to the Commons Compress factory, which picks the archive format from the stream. The
 * resource holds three handles: the raw stream, the pooled buffer and the archive stream. close
 * releases all of them and must be called once the caller is done; finalize calls close as a
 * fallback and logs an error if it was skipped.
 */
package com.peltara.assessment.file;

import com.peltara.assessment.file.stream.Closeable;
import com.peltara.utils.BufferedStreamPool;
import com.peltara.utils.ReusableBufferedInputStream;
import com.peltara.utils.StreamCloser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.tika.mime.MediaType;

public class ArchiveFileResource extends FileResource {

    protected static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(FileResource.class);

    private ArchiveInputStream<?> archiveStream;
    private InputStream stream;
    private ReusableBufferedInputStream archive;

    public ArchiveFileResource(File file, MediaType type) throws IOException {
        this(file, new FileInputStream(file), type);
    }

    protected ArchiveFileResource(File file, InputStream input, MediaType type) throws IOException {
        super(file, type);
        stream = input;
        try {
            // The buffer comes from a shared pool, so every path out of the constructor either
            // keeps it for close or returns it via releaseAfterFailure.
            archive = BufferedStreamPool.getInstance().borrow();
            archive.reset(input);
        } catch (Exception ex) {
            releaseAfterFailure();
            throw new IOException(ex);
        }
        try {
            // The factory inspects the buffered stream's leading bytes to choose the format; an
            // unrecognised format ends as an IOException naming the file.
            archiveStream = new ArchiveStreamFactory().createArchiveInputStream(archive);
        } catch (ArchiveException ex) {
            releaseAfterFailure();
            throw new IOException("Failed to initialize ArchiveInputStream: " + file.getName());
        }
    }

    /**
     * A failed construction gives back the pooled buffer (release skips null) and closes the input.
     */
    private void releaseAfterFailure() {
        BufferedStreamPool.getInstance().release(archive);
        archive = null;
        StreamCloser.closeQuietly(stream);
        stream = null;
    }

    @Override
    public void close() {
        // The archive stream is closed before the raw stream it reads from, and the buffer goes
        // back to the pool last. Nulling the fields means a second close or a later finalize
        // passes nulls.
        StreamCloser.closeQuietly(archiveStream);
        StreamCloser.closeQuietly(stream);
        BufferedStreamPool.getInstance().release(archive);
        archiveStream = null;
        stream = null;
        archive = null;
        super.close();
    }

    @Override
    protected void finalize() throws Throwable {
        // A non-null buffer here means close was never called, so without this call the pooled
        // buffer would stay borrowed.
        if (archive != null) {
            LOG.error("Failed to close ContainerFile " + file);
        }
        ArchiveFileResource.this.close();
        super.finalize();
    }

    /**
     * The archive stream over the file, read entry by entry; null once closed.
     */
    public ArchiveInputStream<?> getArchiveStream() {
        return archiveStream;
    }

    /**
     * Return a new entry stream over the underlying file.
     * 
     * @throws FileNotFoundException
     */
    public Closeable openEntryStream() throws FileNotFoundException {
        // Opens a separate handle on the file, independent of the archive stream and of whether
        // this resource is closed.
        return new Closeable(file);
    }
}
