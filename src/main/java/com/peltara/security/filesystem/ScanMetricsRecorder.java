/*
 * Gathers one FileRecord per file scan, only on internal builds, and hands batches to a
 * MetricsCollector. A scan calls createEvent, then recordScanned, then recordResult, which stamps
 * the end time and adds the event. The batch is flushed once it holds maxEvents events or its
 * oldest event is maxAgeMillis old. Times come from SystemClock.uptimeMillis. On other builds
 * createEvent returns an empty record and every other step does nothing.
 */
package com.peltara.security.filesystem;

import android.os.SystemClock;

import com.peltara.BuildFlags;
import com.peltara.assessment.file.FileResource;

import java.io.File;
import java.util.ArrayList;

public class ScanMetricsRecorder {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ScanMetricsRecorder.class);
    private final int maxEvents;
    private final long maxAgeMillis;
    private final MetricsCollector metricsBuilder;
    private ArrayList events;
    /**
     * Static, so event keys keep rising across all recorders in the process.
     */
    private static int eventCounter = 0;

    public ScanMetricsRecorder(int maxEvents, long maxAgeMillis, MetricsCollector metricsBuilder) {
        this.events = new ArrayList(256);
        this.maxEvents = maxEvents;
        this.maxAgeMillis = maxAgeMillis;
        this.metricsBuilder = metricsBuilder;
    }

    public ScanMetricsRecorder() {
        // Defaults: flush at 8192 events or once the oldest event is a day old.
        this(8192, 86400000L, new MetricsCollector());
    }

    /**
     * Stamps the start time, the absolute path's hash code, the size and the parent directory
     * before the scan begins.
     */
    public FileRecord createEvent(File file) {
        FileRecord event = new FileRecord();
        if (this.isEnabled()) {
            event.startTime = SystemClock.uptimeMillis();
            event.flags = file.getAbsolutePath().hashCode();
            event.size = file.length();
            event.path = file.getParent();
            event.key = ++eventCounter;
        }

        return event;
    }

    public void recordScanned(FileRecord event, FileResource resource) {
        if (this.isEnabled()) {
            event.typedTime = SystemClock.uptimeMillis();
            if (resource != null && resource.getType() != null) {
                event.type = resource.getType();
            }
        }

    }

    public void recordResult(int result, FileRecord event) {
        if (this.isEnabled()) {
            event.state = result;
            this.offerEvent(event);
        }

    }

    public void offerEvent(FileRecord event) {
        if (this.isEnabled()) {
            try {
                event.scannedTime = SystemClock.uptimeMillis();
                this.events.add(event);
                if (BuildFlags.isInternalBuild()) {
                    LOG.info("FSMM event " + event);
                }

                if (this.shouldFlush()) {
                    this.flush();
                }
            } catch (RuntimeException e) {
                LOG.warn("Offer event failed", e);
            }
        }

    }

    public void flush() {
        // Only a batch larger than half of maxEvents is reported; smaller ones are discarded. With
        // the defaults, 100 events flushed by age are dropped and 8192 events are sent.
        if (this.events.size() > this.maxEvents / 2) {
            this.metricsBuilder.recordMetrics(this.events);
        }

        this.events.clear();
    }

    public ScanMetrics buildMetrics() {
        return this.metricsBuilder.buildMetrics(this.events);
    }

    public ScanMetrics getMetrics() {
        return this.buildMetrics();
    }

    /**
     * Sends the held events whatever their number, and clears them.
     */
    public void upload() {
        this.metricsBuilder.recordMetrics(this.events);
        this.events.clear();
    }

    private boolean shouldFlush() {
        // Checked after each add; age is measured from the first event in the list, the earliest
        // one added.
        return this.events.size() >= this.maxEvents || this.oldestEventAge(SystemClock.uptimeMillis()) >= this.maxAgeMillis;
    }

    private long oldestEventAge(long now) {
        return this.events.isEmpty() ? 0L : now - ((FileRecord)this.events.get(0)).startTime;
    }

    private boolean isEnabled() {
        return BuildFlags.isInternalBuild();
    }
}
