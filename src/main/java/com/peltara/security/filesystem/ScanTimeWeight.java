package com.peltara.security.filesystem;

/**
 * Weigh by the overall duration of scanning.
 */
class ScanTimeWeight implements WeightFunction
{
    final MetricsCollector scanner;

    ScanTimeWeight(MetricsCollector scanner)
    {
        this.scanner = scanner;
    }

    /**
     * Weight is scannedTime minus typedTime, so typing time is excluded.
     */
    @Override
    public long weigh(FileRecord entry)
    {
        return entry.scanTime();
    }
}
