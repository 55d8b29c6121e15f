package com.peltara.appmetadata;

import java.util.EnumMap;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Counts the app metadata requests and events by {@link MetadataCounter}, since the last reset.
 */
public class ErrorReporter {
    private static ErrorReporter instance;

    private final EnumMap<MetadataCounter, Long> counts = new EnumMap<MetadataCounter, Long>(MetadataCounter.class);

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    /**
     * Counts a finished request by its method. Methods without a counter (GET) are not counted.
     */
    public synchronized void recordRequest(HttpUriRequest request) {
        String method = request.getMethod();
        if ("PUT".equals(method)) {
            add(MetadataCounter.PUT_SUCCESS, 1);
        } else if ("POST".equals(method)) {
            add(MetadataCounter.POST_SUCCESS, 1);
        } else if ("DELETE".equals(method)) {
            add(MetadataCounter.DELETE_SUCCESS, 1);
        }
    }

    /**
     * Counts a failed try, which the sender retries or gives up.
     */
    public synchronized void recordFailure() {
        add(MetadataCounter.RETRY_COUNT, 1);
    }

    /**
     * Keeps the number of events sent by the last reset report.
     */
    public synchronized void recordCount(int events) {
        counts.put(MetadataCounter.RESET_EVENT_COUNT, (long) events);
    }

    public synchronized void reset() {
        counts.clear();
    }

    private void add(MetadataCounter counter, long amount) {
        Long count = counts.get(counter);
        counts.put(counter, (count == null ? 0L : count) + amount);
    }
}
