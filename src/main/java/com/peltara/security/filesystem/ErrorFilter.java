package com.peltara.security.filesystem;

/**
 * Match {@link FileRecord}s that failed to process.
 */
class ErrorFilter implements RecordFilter
{
    final MetricsCollector scanner;

    ErrorFilter(MetricsCollector scanner) { this.scanner = scanner; }

    /**
     * Anything but 1 or 2, including 0 and every negative error code.
     */
    public boolean matches(FileRecord entry)
    {
        return entry.state != 1 && entry.state != 2;
    }
}
