/*
 * Gives every record a weight of one, so weighted totals built from it become plain record counts.
 */
package com.peltara.security.filesystem;

/**
 * Weigh all entries equally.
 */
class UnitWeight implements WeightFunction
{
    final MetricsCollector scanner;

    UnitWeight(MetricsCollector scanner)
    {
        this.scanner = scanner;
    }

    @Override
    public long weigh(FileRecord path)
    {
        return 1;
    }
}
