/*
 * Scanner that narrows which files it accepts: Android resource XML only when the file name
 * contains AndroidManifest.xml, and other media types only when the registry supports them.
 * isEnabled returns false, so it reports itself as disabled.
 */
package com.peltara.security;

import com.peltara.mimetypes.MimeTypes;
import com.peltara.scan.source.bytes.ByteSource;

import org.apache.tika.mime.MediaType;

/**
 * Scanner implementation to inspect Android Manifests Application resources
 * 
 */
public class ManifestScanner extends ScannerBase {

	private static final String MANIFEST_FILENAME = "AndroidManifest.xml";

	public ManifestScanner(ByteSource resource) {
		super(resource);
	}

	protected boolean accepts(String filename, MediaType mimeType) {

		// Only match manifest files
		if (MimeTypes.ANDROID_RESOURCE_XML.equals(mimeType)) {
			// A null filename is rejected rather than matched.
			return (filename != null && filename.contains(MANIFEST_FILENAME));
		}

		return ScannerRegistry.getInstance().isSupported(mimeType);
	}

	protected boolean isEnabled() {
		return false;
	}
}
