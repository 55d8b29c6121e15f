package com.peltara.security.filesystem;

/**
 * Match {@link FileRecord}s that have been typed.
 */
class TypedFilter implements RecordFilter
{
    final MetricsCollector scanner;

    TypedFilter(MetricsCollector scanner) { this.scanner = scanner; }

    /**
     * State 1 only. Records that went on to scanning have state 2 and do not match.
     */
    public boolean matches(FileRecord entry)
    {
        return entry.state == 1;
    }
}
