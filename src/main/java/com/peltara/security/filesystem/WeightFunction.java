package com.peltara.security.filesystem;

/**
 * Statistical weight assignment for the {@link MetricsCollector}.
 */
interface WeightFunction
{
    /**
     * Return the statistical weight of a given {@link FileRecord}.
     */
    long weigh(FileRecord entry);
}
