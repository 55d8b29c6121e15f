package com.peltara.appmetadata;

/**
 * Where the app metadata service takes its calls. Its requests carry its keymaster token
 * ({@link com.peltara.net.retry.token.TokenService#SPENGLER}).
 */
public class MetadataSender {
    private static final String SERVICE_URL = "https://api.service.example/api/v1/services/spengler/";

    /**
     * The URL of a call, e.g. "app_events".
     */
    public String getUrl(String call) {
        return SERVICE_URL + call;
    }
}
