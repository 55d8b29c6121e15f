/*
 * Extracts metadata for a stream after settling its media type: when no useful type is hinted, the
 * stream's content is sniffed first. Sniffing runs a signature-based detector built from a type
 * registry and media type list, then hands plain zip results to a second detector for a finer
 * answer, falling back to octet-stream if detection throws. detectFileType opens a path, rejects
 * missing and non-regular files, and feeds the buffered file through the same extract with an
 * octet-stream hint so sniffing always runs.
 */
package com.peltara.scan.engine;

import com.peltara.assessment.BaseMetadataExtractor;
import com.peltara.assessment.Metadata;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.mime.SignatureMimeDetector;
import com.peltara.utils.StreamCloser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class FileTypeDetector extends BaseMetadataExtractor {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(FileTypeDetector.class);

    private SignatureMimeDetector mimeDetector;
    private com.peltara.mime.MimeTypeDetector fallbackDetector = new com.peltara.mime.MimeTypeDetector();

    /**
     * The media types are turned into their string forms for the signature detector; if that setup
     * throws, mimeDetector stays null, and detectStreamType then catches the resulting
     * NullPointerException, logs it and returns octet-stream.
     */
    public FileTypeDetector(org.apache.tika.mime.MimeTypes mediaTypes, List mimeTypeString) {
        try {
            mimeDetector = new com.peltara.mime.SignatureMimeDetector(mediaTypes,
                                                                      toMimeStrings(mimeTypeString));
        }
        catch (org.apache.tika.mime.MimeTypeException ex) {
            LOG.error("Invalid MIME types",
                  ex);
        }
    }

    @Override
    public Metadata extract(InputStream pStream,
                             String tag,
                             int length,
                             org.apache.tika.mime.MediaType hintType) {

        // Only a missing or generic octet-stream hint triggers sniffing; any more specific hint is
        // passed to the base extractor unchecked.
        if (null == hintType || MimeTypes.OCTET_STREAM.equals(hintType)) {
            hintType = detectStreamType(pStream);
        }

        return super.extract(pStream,
                             tag,
                             length,
                             hintType);
    }

    /**
     * Detects the type of the identified file and returns its metadata.
     * 
     * @param pFile
     *            file to detect
     * @return metadata of the file
     * @throws IOException
     *             if the file does not exist or is not a regular file
     */
    public Metadata detectFileType(String pFile)
            throws IOException {

        Metadata metadata = null;
        File file = new File(pFile);
        FileInputStream fileInput = null;

        // A missing path, and an existing directory or other non-regular file, each raise
        // IOException before any stream is opened.
        if (file.exists()) {
            if (file.isFile()) {
                try {
                    fileInput = new FileInputStream(file);
                    BufferedInputStream bufInput = new BufferedInputStream(fileInput);

                    metadata = extract(bufInput,
                                       pFile,
                                       (int) file.length(),
                                       MimeTypes.OCTET_STREAM);
                }
                finally {
                    // Closing the underlying file stream releases the file; the
                    // BufferedInputStream wrapping it holds no other resource.
                    StreamCloser.closeQuietly(fileInput);
                }

            }
            else {
                throw new IOException("Attempting to type a non-regular file: " + pFile);
            }
        }
        else {
            throw new IOException("Attempting to type a file that doesn't exist: " + pFile);
        }

        return metadata;
    }

    private org.apache.tika.mime.MediaType detectStreamType(InputStream pStream) {

        // Both detectors read from this one wrapped stream.
        org.apache.tika.io.TikaInputStream bufStr = org.apache.tika.io.TikaInputStream.get(pStream);
        // Stays octet-stream if the first detector throws; if only the second one throws, the zip
        // type from the first is returned.
        org.apache.tika.mime.MediaType mimeType = org.apache.tika.mime.MediaType.OCTET_STREAM;
        org.apache.tika.metadata.Metadata metaData = new org.apache.tika.metadata.Metadata();

        try {
            mimeType = mimeDetector.detectMimeType(bufStr,
                                                   metaData);

            // Only a plain application/zip result gets a second look; any other result from the
            // first detector is final.
            if (mimeType.equals(org.apache.tika.mime.MediaType.APPLICATION_ZIP)) {
                mimeType = fallbackDetector.detectMimeType(bufStr,
                                                           metaData);
            }
        }
        catch (Exception e) {
            // A truncated zip shows up as an IOException mentioning "truncated zip".
            if (isTruncatedZip(e)) {
                LOG.warn("Could not determine APK due to truncated (partially downloaded) zip",
                      e);
            } else {
                LOG.error("Failed using tika to detect file type",
                      e);
            }
        }

        return mimeType;
    }

    /**
     * Matches case-insensitively under a fixed locale, so a message such as "Truncated ZIP entry"
     * counts; a non-IOException, or one with a null message, never does.
     */
    private boolean isTruncatedZip(Exception e) {
        return e instanceof IOException && e.getMessage() != null && e.getMessage().toLowerCase(Locale.US).contains(
                "truncated zip");
    }

    /**
     * Each element must be a MediaType, or the cast throws ClassCastException; the input order is
     * kept.
     */
    private List toMimeStrings(List mediaTypes) {
        List mimeStrings = new ArrayList(mediaTypes.size());
        for (Iterator i = mediaTypes.iterator(); i.hasNext();) {
            org.apache.tika.mime.MediaType type = (org.apache.tika.mime.MediaType) i.next();
            mimeStrings.add(type.toString());
        }
        return mimeStrings;
    }
}
