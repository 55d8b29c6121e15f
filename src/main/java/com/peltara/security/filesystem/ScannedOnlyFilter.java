package com.peltara.security.filesystem;

/**
 * Match {@link FileRecord}s that are scanned only.
 */
class ScannedOnlyFilter implements RecordFilter
{
    final MetricsCollector scanner;

    ScannedOnlyFilter(MetricsCollector scanner) { this.scanner = scanner; }

    /**
     * State 2 only. Typed-only records with state 1 are excluded.
     */
    public boolean matches(FileRecord entry)
    {
        return entry.state == 2;
    }
}
