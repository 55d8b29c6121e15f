package com.peltara.security.filesystem;

/**
 * Weigh by the size of the file.
 */
class SizeWeight implements WeightFunction
{
    final MetricsCollector scanner;

    SizeWeight(MetricsCollector scanner)
    {
        this.scanner = scanner;
    }

    /**
     * Weight is the raw size field, so empty files add nothing.
     */
    @Override
    public long weigh(FileRecord entry)
    {
        return entry.size;
    }
}
