package com.peltara.security.filesystem;

/**
 * Match {@link FileRecord}s that are either scanned or typed.
 */
class CompletedFilter implements RecordFilter
{
    final MetricsCollector scanner;

    CompletedFilter(MetricsCollector scanner) { this.scanner = scanner; }

    /**
     * Complement of ErrorFilter: only state 1 or state 2 matches.
     */
    public boolean matches(FileRecord entry)
    {
        return entry.state == 1 || entry.state == 2;
    }
}
