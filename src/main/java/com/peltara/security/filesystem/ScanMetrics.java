package com.peltara.security.filesystem;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;

/**
 * The statistics of a batch of file scans, as MetricsCollector builds them.
 */
public class ScanMetrics {
    public long elapsedTime;
    public BigInteger allEventsSize, directoryEventsSize, fileEventsSize, writeEventsSize;
    public BigInteger openEventsSize, closeEventsSize;
    public BigInteger totalTimeSum, totalTimeAverage, totalTimeMedian, totalTimeMax;
    public BigInteger typeTimeSum, typeTimeAverage, typeTimeMedian, typeTimeMax;
    public BigInteger scanTimeSum, scanTimeAverage, scanTimeMedian, scanTimeMax;
    public BigInteger occurrenceSum, occurrenceAverage, occurrenceMedian, occurrenceMax;
    public BigInteger distinctPaths, topPathSize;
    public String topPaths;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("elapsedTime", elapsedTime);
            json.put("allEventsSize", allEventsSize);
            json.put("directoryEventsSize", directoryEventsSize);
            json.put("fileEventsSize", fileEventsSize);
            json.put("writeEventsSize", writeEventsSize);
            json.put("openEventsSize", openEventsSize);
            json.put("closeEventsSize", closeEventsSize);
            json.put("totalTimeSum", totalTimeSum);
            json.put("totalTimeAverage", totalTimeAverage);
            json.put("totalTimeMedian", totalTimeMedian);
            json.put("totalTimeMax", totalTimeMax);
            json.put("typeTimeSum", typeTimeSum);
            json.put("typeTimeAverage", typeTimeAverage);
            json.put("typeTimeMedian", typeTimeMedian);
            json.put("typeTimeMax", typeTimeMax);
            json.put("scanTimeSum", scanTimeSum);
            json.put("scanTimeAverage", scanTimeAverage);
            json.put("scanTimeMedian", scanTimeMedian);
            json.put("scanTimeMax", scanTimeMax);
            json.put("occurrenceSum", occurrenceSum);
            json.put("occurrenceAverage", occurrenceAverage);
            json.put("occurrenceMedian", occurrenceMedian);
            json.put("occurrenceMax", occurrenceMax);
            json.put("distinctPaths", distinctPaths);
            json.put("topPathSize", topPathSize);
            json.put("topPaths", topPaths);
        } catch (JSONException e) {
            // put only fails on a NaN or infinite number, which these values cannot be
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
