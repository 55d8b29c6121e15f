package com.peltara.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.LookoutApplication;

import java.util.Collections;

/**
 * The server settings an internal build may override: host, port and locally enabled features,
 * kept in the "server_config" preferences.
 */
public class ServerConfig {

    private static ServerConfig instance;

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return LookoutApplication.getContext().getSharedPreferences("server_config", Context.MODE_PRIVATE);
    }

    public String getHost() {
        return prefs().getString("host", "dm.service.example");
    }

    /**
     * The configured port, or -1 when none is set.
     */
    public int getPort() {
        return prefs().getInt("port", -1);
    }

    /**
     * Which server this build talks to: the host, with the port when one is set.
     */
    public String getIdentifier() {
        return getPort() == -1 ? getHost() : getHost() + ":" + getPort();
    }

    public boolean isFeatureEnabled(String feature) {
        return prefs().getStringSet("features", Collections.<String>emptySet()).contains(feature);
    }
}
