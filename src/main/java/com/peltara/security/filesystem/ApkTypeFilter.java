package com.peltara.security.filesystem;

import com.peltara.mimetypes.MimeTypes;

/**
 * Match {@link FileRecord}s that look like Android packages.
 */
class ApkTypeFilter implements RecordFilter
{
    final MetricsCollector scanner;

    ApkTypeFilter(MetricsCollector scanner) { this.scanner = scanner; }

    /**
     * Compares against the Android package type. A null type yields false rather than throwing.
     */
    public boolean matches(FileRecord entry)
    {
        return MimeTypes.ANDROID_PACKAGE.equals(entry.type);
    }
}
