package com.peltara.kddi;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Links the app with the carrier account of the device. The carrier's network adds the
 * subscriber id to requests that go through its header-enrichment proxy, and the proxy answers
 * with it; the link state and the subscriber id are kept in the "carrier" preferences.
 */
public class CarrierManager {

    static final String DEFAULT_PROXY_URL = "https://proxy.carrier.example/proxy_server/proxy/";
    private static final String STATE_KEY = "link_state";
    private static final String SUBSCRIBER_KEY = "subscriber_id";

    private static CarrierManager instance;

    private final RandomProvider randomProvider = new RandomProvider();
    private SharedPreferences prefs;
    private String proxyUrl = DEFAULT_PROXY_URL;
    private String subscriberId;
    private LinkState state = LinkState.DISABLED;

    public static synchronized CarrierManager getInstance() {
        if (instance == null) {
            instance = new CarrierManager();
        }
        return instance;
    }

    /**
     * Reads the stored link state and subscriber id.
     */
    public synchronized void init(Context context) {
        prefs = context.getSharedPreferences("carrier", Context.MODE_PRIVATE);
        state = LinkState.fromCode(prefs.getInt(STATE_KEY, LinkState.DISABLED.getCode()));
        subscriberId = prefs.getString(SUBSCRIBER_KEY, null);
    }

    public synchronized void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    /**
     * Forgets the subscriber id, so the next link asks the proxy again.
     */
    public synchronized void clearCache() {
        subscriberId = null;
        if (prefs != null) {
            prefs.edit().remove(SUBSCRIBER_KEY).commit();
        }
    }

    /**
     * Forgets the link and goes back to the default proxy; init must be called again.
     */
    public synchronized void reset() {
        if (prefs != null) {
            prefs.edit().clear().commit();
        }
        prefs = null;
        subscriberId = null;
        state = LinkState.DISABLED;
        proxyUrl = DEFAULT_PROXY_URL;
    }

    synchronized LinkState getState() {
        return state;
    }

    /**
     * Asks the proxy for the subscriber id: VERIFIED when it answers one, INVALID when it does not.
     */
    synchronized LinkState link() {
        setState(LinkState.UNVERIFIED);
        try {
            subscriberId = fetchSubscriberId();
        } catch (IOException e) {
            subscriberId = null;
        }
        if (prefs != null) {
            prefs.edit().putString(SUBSCRIBER_KEY, subscriberId).commit();
        }
        setState(subscriberId != null ? LinkState.VERIFIED : LinkState.INVALID);
        return state;
    }

    synchronized void unlink() {
        setState(LinkState.UNLINKING);
        clearCache();
        setState(LinkState.DISABLED);
    }

    private void setState(LinkState state) {
        this.state = state;
        if (prefs != null) {
            prefs.edit().putInt(STATE_KEY, state.getCode()).commit();
        }
    }

    /**
     * A random nonce in the query keeps caches on the way from answering for another request.
     */
    private String fetchSubscriberId() throws IOException {
        URL url = new URL(proxyUrl + "?nonce=" + Long.toHexString(randomProvider.getRandom().nextLong()));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                String id = reader.readLine();
                return id == null || id.trim().isEmpty() ? null : id.trim();
            } finally {
                reader.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
