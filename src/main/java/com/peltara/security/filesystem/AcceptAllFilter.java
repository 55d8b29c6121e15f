/*
 * Record filter that matches every FileRecord, so a metric taken through it covers all events.
 */
package com.peltara.security.filesystem;

class AcceptAllFilter implements RecordFilter {
    final MetricsCollector owner;

    AcceptAllFilter(MetricsCollector owner) {
        this.owner = owner;
    }

    @Override
    public boolean matches(FileRecord record) {
        return true;
    }
}
