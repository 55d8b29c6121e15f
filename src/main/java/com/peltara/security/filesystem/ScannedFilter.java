package com.peltara.security.filesystem;

/**
 * Match {@link FileRecord}s that have been scanned.
 */
class ScannedFilter implements RecordFilter
{
    final MetricsCollector scanner;

    ScannedFilter(MetricsCollector scanner) { this.scanner = scanner; }

    /**
     * Same test as ScannedOnlyFilter: state 2 means scanned.
     */
    public boolean matches(FileRecord entry)
    {
        return entry.state == 2;
    }
}
