/*
 * Selects records whose detected media type equals the ZIP type; a record with a null type never
 * matches.
 */
package com.peltara.security.filesystem;

import com.peltara.mimetypes.MimeTypes;

/**
 * Match {@link FileRecord}s typed as ZIP archives.
 */
class DirectoryTypeFilter implements RecordFilter
{
    final MetricsCollector scanner;

    DirectoryTypeFilter(MetricsCollector scanner) { this.scanner = scanner; }

    public boolean matches(FileRecord entry)
    {
        return MimeTypes.ZIP.equals(entry.type);
    }
}
