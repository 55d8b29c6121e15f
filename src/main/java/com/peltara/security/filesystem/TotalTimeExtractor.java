/*
 * Weight function giving each record's totalTime(), used for the metrics taken over all events.
 */
package com.peltara.security.filesystem;

class TotalTimeExtractor implements WeightFunction {
    final MetricsCollector owner;

    TotalTimeExtractor(MetricsCollector owner) {
        this.owner = owner;
    }

    @Override
    public long weigh(FileRecord record) {
        return record.totalTime();
    }
}
