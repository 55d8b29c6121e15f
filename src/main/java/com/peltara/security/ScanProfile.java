package com.peltara.security;

import com.peltara.mimetypes.MimeTypes;

import org.apache.tika.mime.MediaType;

import java.util.Arrays;
import java.util.List;

/**
 * The types a scan tells apart: the media type registry and the types it detects.
 */
public class ScanProfile {

    private static ScanProfile instance;

    private final TypeConfig typeConfig = new TypeConfig();
    private final List mediaTypes = Arrays.asList(new MediaType[] {
            MimeTypes.ANDROID_PACKAGE, MimeTypes.JAVA_ARCHIVE, MimeTypes.ZIP, MimeTypes.DALVIK_VM,
            MimeTypes.ELF_SHARED_OBJECT, MimeTypes.ELF_EXECUTABLE });

    public static synchronized ScanProfile getInstance() {
        if (instance == null) {
            instance = new ScanProfile();
        }
        return instance;
    }

    public TypeConfig getTypeConfig() {
        return typeConfig;
    }

    public List getMediaTypes() {
        return mediaTypes;
    }

    public static class TypeConfig {
        private final org.apache.tika.mime.MimeTypes registry = org.apache.tika.mime.MimeTypes.getDefaultMimeTypes();

        public org.apache.tika.mime.MimeTypes getTypeRegistry() {
            return registry;
        }
    }
}
