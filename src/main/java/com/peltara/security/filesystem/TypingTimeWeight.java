package com.peltara.security.filesystem;

/**
 * Weigh by the overall duration of typing.
 */
class TypingTimeWeight implements WeightFunction
{
    final MetricsCollector scanner;

    TypingTimeWeight(MetricsCollector scanner)
    {
        this.scanner = scanner;
    }

    /**
     * Weight is typedTime minus startTime, e.g. start 100 and typed 140 give 40.
     */
    @Override
    public long weigh(FileRecord entry)
    {
        return entry.typingTime();
    }
}
