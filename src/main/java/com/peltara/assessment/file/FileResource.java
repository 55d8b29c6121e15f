package com.peltara.assessment.file;

import com.peltara.assessment.BaseResource;
import com.peltara.assessment.Metadata;
import com.peltara.assessment.ScanException;
import com.peltara.security.filesystem.SizeFormatter;
import com.peltara.utils.Sha1Digest;
import com.peltara.utils.StreamCloser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.tika.mime.MediaType;

/**
 * {@link java.io.File} based implementation of Resource.
 * 
 * 
 */
public class FileResource extends BaseResource implements ApkFile {
    protected File file;
    private MediaType type;
    protected SizeFormatter pathResolver;
    protected long resourceId;

    public FileResource(File file, MediaType type) {
        super("file://" + file.getPath());
        this.file = file;
        this.type = type;

        Metadata metadata = new Metadata();
        metadata.put("com.peltara.scan.ResourceMetadata.name", file.getAbsolutePath());
        // The size comes from File.length at construction, which is 0 for a file that does not
        // exist.
        metadata.put("com.peltara.scan.ResourceMetadata.size", Long.valueOf(file.length()));
        metadata.setContentType(type);
        setMetadata(metadata);
    }

    public InputStream openStream() throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public RandomAccessFile openRandomAccess(final String mode) throws FileNotFoundException {
        return new RandomAccessFile(file, mode);
    }

    public File getFile() {
        return file;
    }

    @Override
    public MediaType getType() {
        return type;
    }

    /**
     * Returns the path of the underlying file.
     */
    @Override
    public String toString() {
        return file + "";
    }

    @Override
	public byte[] readAll() throws ScanException  {
		byte[] result = null;
		InputStream classesIn = null;
        try {
			classesIn = new FileInputStream(file);
	        // The returned bytes are whatever Sha1Digest.digestStream produces from the file's
	        // stream. Any failure, including a missing file, becomes a ScanException, and the
	        // stream is closed either way.
	        result = Sha1Digest.digestStream(classesIn);
		} catch (Exception e) {
			throw new ScanException(e.getMessage(), e);
		} finally {
			StreamCloser.closeQuietly(classesIn);
		}
		return result;
	}

    @Override
    public String getUri() {
        String uri = null;
        // The resolver result is used only when a resolver is set and returns non-null for
        // resourceId, which stays 0 until setResourceId is called. Otherwise the URI from
        // construction or updatePath is returned.
        if (pathResolver != null) {
            String obfuscated = pathResolver.format(resourceId);
            if (obfuscated != null) {
                uri = "file://" + obfuscated;
            }
        } 
        if (uri == null) {
            uri = super.getUri();
        }
        return uri;
    }

    public void setPathResolver(SizeFormatter resolver) {
        this.pathResolver = resolver;
        
    }

    /**
     * The file was moved: the resource now stands for the file at the new path.
     */
    public void updatePath(String path) {
        // Only the file and URI change; the metadata keeps the original name and size.
        this.file = new File(path);
        setUri("file://" + path);
    }

    public void setResourceId(long id) {
        this.resourceId = id;
    }

}
/* FileResource.java */
