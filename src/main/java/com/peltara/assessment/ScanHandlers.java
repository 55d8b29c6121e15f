/*
 * Chooses the scan handlers for a resource. Android packages and update.zip archives held as file
 * resources get an archive stream handler plus the two APK handlers, or, for update scans, a
 * UniqueEvaluator. Any other resource gets an empty list. Both factory methods share the
 * isApplicable test.
 */
package com.peltara.assessment;

import com.peltara.assessment.file.FileResource;
import com.peltara.assessment.file.stream.ArchiveStreamHandler;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.scan.handlers.apk.ApkEntryHandler;
import com.peltara.scan.handlers.apk.ApkHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.tika.mime.MediaType;

public class ScanHandlers {
    public static List createHandlers(ScanContext context, Resource resource) {
        List handlers = new ArrayList();
        if (isApplicable(resource)) {
            handlers.add(new ArchiveStreamHandler());
            handlers.add(new ApkHandler());
            handlers.add(new ApkEntryHandler());
        }
        return handlers;
    }

    /**
     * Only file resources qualify. They must be an Android package, or have content type
     * MediaType.APPLICATION_ZIP with a URI that ends in "update.zip" once lowercased.
     */
    private static boolean isApplicable(Resource resource) {
        boolean isApplicable = false;
        if (resource instanceof FileResource) {
            MediaType type = resource.getMetadata().getContentType();
            if (MimeTypes.ANDROID_PACKAGE.equals(type)) {
                isApplicable = true;
            } else if (MediaType.APPLICATION_ZIP.equals(type)) {
                // getUri may return the resolver-formatted path from FileResource, and the
                // lowercase check means a URI ending in Update.ZIP also qualifies.
                if (resource.getUri().toLowerCase().endsWith("update.zip")) {
                    isApplicable = true;
                }
            }
        }
        return isApplicable;
    }

    public static List createUpdateHandlers(ScanContext context, Resource resource) {
        List handlers = new ArrayList();
        if (isApplicable(resource)) {
            // A new evaluator is made per call, so its set of seen paths is not shared between
            // resources.
            handlers.add(new UniqueEvaluator(context, resource));
        }
        return handlers;
    }
}
/* ScanHandlers.java */
