package com.peltara.network.loadshed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the load-shed policy of each service, made from a 429 or 503 answer: the service is not
 * called again for the seconds its Retry-After header gives (a minute when it gives none).
 */
public class LoadShedThrottler
{
    private static final long DEFAULT_DELAY_MS = 60000L;

    private final Map policies = new ConcurrentHashMap();

    /**
     * The milliseconds left before the service may be called again; 0 when it may be called now.
     */
    public long getRetryDelay(String serviceName)
    {
        LoadShedPolicy policy = getPolicy(serviceName);
        return policy == null ? 0L : policy.getRemainingMillis();
    }

    public LoadShedPolicy getPolicy(String serviceName)
    {
        return (LoadShedPolicy) policies.get(serviceName);
    }

    public void addPolicy(LoadShedPolicy policy)
    {
        policies.put(policy.getServiceName(), policy);
    }

    /**
     * The header names are matched without regard to case; the body is kept as the reason.
     */
    public LoadShedPolicy createPolicy(String serviceName, Map headers, String body)
    {
        long delay = DEFAULT_DELAY_MS;
        for (Object name : headers.keySet()) {
            if ("Retry-After".equalsIgnoreCase((String) name)) {
                try {
                    delay = Long.parseLong(((String) headers.get(name)).trim()) * 1000L;
                } catch (NumberFormatException e) {
                    // A date or a malformed value keeps the default.
                }
            }
        }
        return new LoadShedPolicy(serviceName, delay, body);
    }
}
