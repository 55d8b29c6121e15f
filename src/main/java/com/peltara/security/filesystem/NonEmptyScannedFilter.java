package com.peltara.security.filesystem;

/**
 * Match non-empty {@link FileRecord}s that have been scanned.
 */
class NonEmptyScannedFilter implements RecordFilter
{
    final MetricsCollector scanner;

    NonEmptyScannedFilter(MetricsCollector scanner) { this.scanner = scanner; }

    /**
     * Requires both a nonzero size and state 2, so zero-byte scanned files are skipped.
     */
    public boolean matches(FileRecord entry)
    {
        return (entry.size != 0 && entry.state == 2);
    }
}
