package com.peltara.security.filesystem;

/**
 * Match {@link FileRecord}s whose flags equal the given value.
 */
class FlagFilter implements RecordFilter
{
    final MetricsCollector scanner;

    int flag;

    FlagFilter(MetricsCollector scanner, int flag)
    {
        this.scanner = scanner;
        this.flag = flag;
    }

    /**
     * Exact equality on the whole flag word, not a bit test, so any extra set bit fails.
     */
    public boolean matches(FileRecord entry)
    {
        return (entry.flags == flag);
    }
}
