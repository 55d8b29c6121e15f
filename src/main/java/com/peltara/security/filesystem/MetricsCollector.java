/*
 * Turns a batch of FileRecord scan events into analytics reports. buildMetrics folds the batch
 * into one ScanMetrics through pairs of a RecordFilter and a WeightFunction, summing, averaging,
 * taking the median or the maximum of the weights of the matching events. recordMetrics uploads
 * that aggregate and then reports up to 199 randomly chosen events one by one with their path
 * counts. All numbers are BigInteger, so sums over many events do not overflow. Which events count
 * and what each weighs are set by each filter's matches and each extractor's weigh.
 */
package com.peltara.security.filesystem;

import android.annotation.SuppressLint;

import com.peltara.app.Environment;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MetricsCollector {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(MetricsCollector.class);
    /**
     * Each filter is bound to this collector; buildMetrics pairs each one with the extractors
     * below.
     */
    RecordFilter allEventsFilter = new AcceptAllFilter(this);
    RecordFilter directoryEventsFilter = new ScannedFilter(this);
    RecordFilter fileEventsFilter = new TypedFilter(this);
    RecordFilter writeEventsFilter = new ErrorFilter(this);
    RecordFilter deleteEventsFilter = new CompletedFilter(this);
    RecordFilter moveEventsFilter = new ScannedOnlyFilter(this);
    RecordFilter attribEventsFilter = new NonEmptyScannedFilter(this);
    RecordFilter openEventsFilter = new DirectoryTypeFilter(this);
    RecordFilter closeEventsFilter = new ApkTypeFilter(this);
    /**
     * A metric's value comes from the class held in a field, whatever the field's name.
     */
    private WeightFunction totalTimeExtractor = new TotalTimeExtractor(this);
    private WeightFunction scanTimeExtractor = new TypingTimeWeight(this);
    private WeightFunction typeTimeExtractor = new ScanTimeWeight(this);
    private WeightFunction sizeExtractor = new UnitWeight(this);
    private WeightFunction occurrenceExtractor = new SizeWeight(this);

    /**
     * The sample loop stops when its counter reaches this value, so at most 199 events are
     * reported.
     */
    private static final int MAX_PATH_EVENTS = 200;

    /**
     * The aggregate goes out first; if building it throws, the per-event sample is skipped and the
     * failure is only logged.
     */
    public void recordMetrics(List events) {
        try {
            this.uploadMetrics(this.buildMetrics(events));
            this.recordPathMetrics(events);
        } catch (Exception e) {
            LOG.warn("Metric creation failed", e);
        }

    }

    // Reports a random sample of the events one by one
    private void recordPathMetrics(List events) {
        HashMap countByPath = this.countByPath(events);
        LinkedList shuffleList = new LinkedList(events);
        int index = 0;
        Random random = new Random();

        while (!shuffleList.isEmpty()) {
            ++index;
            // The counter is raised before the check, so with 500 events the loop reports 199 of
            // them and ends; with 50 it reports all 50.
            if (index >= MAX_PATH_EVENTS) {
                break;
            }

            // Removing a random element from the copy picks each event at most once, which gives
            // an unordered sample without changing the caller's list.
            FileRecord event = (FileRecord) shuffleList.remove(random.nextInt(shuffleList.size()));
            Integer pathCount = (Integer) countByPath.get(event.path);
            this.recordPathEvent(event, pathCount);
        }

    }

    public void recordPathEvent(FileRecord event, Integer pathCount) {
        try {
            JSONObject json = this.buildPathJson(event, pathCount);
            LOG.info("FSMM path event " + json);
            Environment.getInstance().getAnalyticsProvider().logEvent("FsmScanMetricPath", json);
        } catch (Exception e) {
            LOG.warn("Metric creation failed", e);
        }

    }

    public void uploadMetrics(ScanMetrics metrics) {
        LOG.info("Uploading " + metrics);
        Environment.getInstance().getAnalyticsProvider().logEvent("FsmScanMetric2", metrics.toJson());
    }

    /**
     * An empty list gives zero for every number, an empty distinct-path count and top-path id 0.
     */
    public ScanMetrics buildMetrics(List events) {
        ScanMetrics metrics = new ScanMetrics();
        metrics.elapsedTime = this.totalElapsedTime(events);
        metrics.allEventsSize = this.sumMetric(events, this.allEventsFilter, this.sizeExtractor);
        metrics.directoryEventsSize = this.sumMetric(events, this.directoryEventsFilter, this.sizeExtractor);
        metrics.fileEventsSize = this.sumMetric(events, this.fileEventsFilter, this.sizeExtractor);
        metrics.writeEventsSize = this.sumMetric(events, this.writeEventsFilter, this.sizeExtractor);
        metrics.totalTimeSum = this.sumMetric(events, this.allEventsFilter, this.totalTimeExtractor);
        metrics.totalTimeAverage = this.averageMetric(events, this.allEventsFilter, this.totalTimeExtractor);
        metrics.totalTimeMedian = this.medianMetric(events, this.allEventsFilter, this.totalTimeExtractor);
        metrics.totalTimeMax = this.maxMetric(events, this.allEventsFilter, this.totalTimeExtractor);
        metrics.typeTimeSum = this.sumMetric(events, this.moveEventsFilter, this.typeTimeExtractor);
        metrics.typeTimeAverage = this.averageMetric(events, this.moveEventsFilter, this.typeTimeExtractor);
        metrics.typeTimeMedian = this.medianMetric(events, this.moveEventsFilter, this.typeTimeExtractor);
        metrics.typeTimeMax = this.maxMetric(events, this.moveEventsFilter, this.typeTimeExtractor);
        metrics.scanTimeSum = this.sumMetric(events, this.deleteEventsFilter, this.scanTimeExtractor);
        metrics.scanTimeAverage = this.averageMetric(events, this.deleteEventsFilter, this.scanTimeExtractor);
        metrics.scanTimeMedian = this.medianMetric(events, this.deleteEventsFilter, this.scanTimeExtractor);
        metrics.scanTimeMax = this.maxMetric(events, this.deleteEventsFilter, this.scanTimeExtractor);
        metrics.occurrenceSum = this.sumMetric(events, this.attribEventsFilter, this.occurrenceExtractor);
        metrics.occurrenceAverage = this.averageMetric(events, this.attribEventsFilter, this.occurrenceExtractor);
        metrics.occurrenceMedian = this.medianMetric(events, this.attribEventsFilter, this.occurrenceExtractor);
        metrics.occurrenceMax = this.maxMetric(events, this.attribEventsFilter, this.occurrenceExtractor);
        metrics.openEventsSize = this.sumMetric(events, this.openEventsFilter, this.sizeExtractor);
        metrics.closeEventsSize = this.sumMetric(events, this.closeEventsFilter, this.sizeExtractor);
        metrics.distinctPaths = this.toBigInteger((long) this.distinctPathCount(events));
        int topPathId = this.mostCommonPathId(events);
        // Sums the weights of the events whose flags equal the most common value.
        metrics.topPathSize = this.sumMetric(events, new FlagFilter(this, topPathId), this.sizeExtractor);
        metrics.topPaths = this.topPaths(events);
        return metrics;
    }

    private JSONObject buildPathJson(FileRecord fileRecord, Integer pathCount) {
        JSONObject json = new JSONObject();

        try {
            json.put("p", fileRecord.path);
            // An event whose path is missing from the count map reports 0.
            json.put("pOccurrence", pathCount == null ? 0 : pathCount);
            json.put("size", fileRecord.size);
            json.put("type", fileRecord.type);
            json.put("result", fileRecord.stateName());
            json.put("sumTotalTime", fileRecord.totalTime());
            json.put("sumScanTime", fileRecord.scanTime());
            json.put("sumTypeTime", fileRecord.typingTime());
        } catch (JSONException e) {
            LOG.info("JSONException", e);
        }

        return json;
    }

    /**
     * Relies on the list being in arrival order: the last event's scannedTime minus the first's
     * startTime. For example, a first start at 1000 and a last scanned time at 4500 give 3500; an
     * empty list gives 0.
     */
    private long totalElapsedTime(List events) {
        return events.isEmpty() ? 0L : ((FileRecord) events.get(events.size() - 1)).scannedTime - ((FileRecord) events.get(0)).startTime;
    }

    @SuppressLint("UseSparseArrays")
    private int mostCommonPathId(List data) {
        if (data.isEmpty()) {
            return 0;
        } else {
            HashMap countMap = new HashMap();
            Iterator iterator = data.iterator();

            while (iterator.hasNext()) {
                FileRecord entry = (FileRecord) iterator.next();
                Integer pathHash = Integer.valueOf(entry.flags);
                Integer currCount = (Integer) countMap.get(pathHash);
                countMap.put(pathHash, currCount == null ? 1 : currCount + 1);
            }

            // On a tie the first entry found wins
            Map.Entry topEntry = null;
            iterator = countMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry countEntry = (Map.Entry) iterator.next();
                // The comparison is strict, so among equal counts the entry met first in the map's
                // iteration order is kept.
                if (topEntry == null || (Integer) countEntry.getValue() > (Integer) topEntry.getValue()) {
                    topEntry = countEntry;
                }
            }

            return (Integer) topEntry.getKey();
        }
    }

    /**
     * Counts distinct flags values, that is distinct path hashes, not distinct parent directories.
     */
    private int distinctPathCount(List events) {
        HashSet pathHashes = new HashSet();

        Integer flags;
        for (Iterator iterator = events.iterator(); iterator.hasNext(); pathHashes.add(flags)) {
            FileRecord event = (FileRecord) iterator.next();
            flags = event.flags;
        }

        return pathHashes.size();
    }

    /**
     * Joins up to 100 paths, in the order EntryCountComparator sorts the count entries, with the
     * platform path separator, capped near 8192 characters.
     */
    private String topPaths(List events) {
        HashMap countByPath = this.countByPath(events);
        LinkedList sortedEntries = new LinkedList(countByPath.entrySet());
        Collections.sort(sortedEntries, new EntryCountComparator(this));
        StringBuilder builder = new StringBuilder(1024);
        int count = 0;

        for (Iterator iterator = sortedEntries.iterator(); iterator.hasNext(); ++count) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (count >= 100) {
                break;
            }

            if (count != 0) {
                builder.append(File.pathSeparator);
            }

            int length = builder.length();
            // The separator is appended before this check, so a cut-off list ends with the
            // separator followed by three dots.
            if (((String) entry.getKey()).length() + length > 8192) {
                builder.append("...");
                break;
            }

            builder.append((String) entry.getKey());
        }

        return builder.toString();
    }

    /**
     * Counts events per parent directory string; a null path is counted as its own key.
     */
    private HashMap countByPath(List events) {
        HashMap countMap = new HashMap();

        for (Iterator iterator = events.iterator(); iterator.hasNext(); ) {
            FileRecord event = (FileRecord) iterator.next();
            Integer count = (Integer) countMap.get(event.path);
            countMap.put(event.path, count == null ? Integer.valueOf(1) : count + 1);
        }

        return countMap;
    }

    /**
     * Adds the weights of all matching events; no match gives zero.
     */
    private BigInteger sumMetric(List events, RecordFilter filter, WeightFunction extractor) {
        BigInteger result = BigInteger.ZERO;
        Iterator iterator = events.iterator();

        while (iterator.hasNext()) {
            FileRecord event = (FileRecord) iterator.next();
            if (filter.matches(event)) {
                result = result.add(this.toBigInteger(extractor.weigh(event)));
            }
        }

        return result;
    }

    /**
     * Integer mean of the matching weights, truncated: weights 3 and 4 give 7 divided by 2, which
     * is 3.
     */
    private BigInteger averageMetric(List events, RecordFilter filter, WeightFunction extractor) {
        BigInteger result = BigInteger.ZERO;
        int divisor = 0;

        for (Iterator iterator = events.iterator(); iterator.hasNext(); ) {
            FileRecord event = (FileRecord) iterator.next();
            if (filter.matches(event)) {
                result = result.add(this.toBigInteger(extractor.weigh(event)));
                ++divisor;
            }
        }

        // With no matching event the divisor stays 0 and zero is returned instead of dividing.
        if (divisor > 0) {
            result = result.divide(BigInteger.valueOf((long) divisor));
        }

        return result;
    }

    /**
     * Collects matching weights as Long, sorts them and takes the middle value; no match gives
     * zero.
     */
    private BigInteger medianMetric(List events, RecordFilter filter, WeightFunction extractor) {
        BigInteger result;
        ArrayList weights = new ArrayList();

        Iterator iterator = events.iterator();
        while (iterator.hasNext()) {
            FileRecord event = (FileRecord) iterator.next();
            if (filter.matches(event)) {
                weights.add(extractor.weigh(event));
            }
        }

        if (!weights.isEmpty()) {
            Long[] entries = (Long[]) weights.toArray(new Long[0]);
            Arrays.sort(entries);
            int middle = entries.length / 2;
            // An even count averages the two middle values with truncation: sorted weights 2, 5,
            // 7, 10 give middle index 2 and (7 plus 5) divided by 2, which is 6; an odd count such
            // as 1, 3, 9 gives 3.
            if (entries.length % 2 == 0) {
                result = this.toBigInteger((entries[middle] + entries[middle - 1]) / 2L);
            } else {
                result = this.toBigInteger(entries[middle]);
            }
        } else {
            result = BigInteger.ZERO;
        }

        return result;
    }

    /**
     * Starts from zero, so an empty match or only negative weights give zero.
     */
    private BigInteger maxMetric(List events, RecordFilter filter, WeightFunction extractor) {
        BigInteger result = BigInteger.ZERO;
        Iterator iterator = events.iterator();

        while (iterator.hasNext()) {
            FileRecord event = (FileRecord) iterator.next();
            if (filter.matches(event)) {
                result = result.max(this.toBigInteger(extractor.weigh(event)));
            }
        }

        return result;
    }

    private BigInteger toBigInteger(long value) {
        return BigInteger.valueOf(value);
    }
}
