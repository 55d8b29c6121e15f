package com.peltara.preload.metadata;

import android.os.Build;

import com.peltara.AppLogger;
import com.peltara.DeviceLocator;
import com.peltara.network.ContentType;
import com.peltara.network.HttpMethod;
import com.peltara.network.LookoutRestRequestBuilder;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Sends the device's maker, model and system version to the device-metadata service.
 */
public class DeviceMetadataManager {

    static final String SERVICE = "device_metadata";

    private static final DeviceMetadataManager instance = new DeviceMetadataManager();

    public static DeviceMetadataManager getInstance() {
        return instance;
    }

    /**
     * Sends on a thread of its own; a failure is logged.
     */
    public void update() {
        new Thread("DeviceMetadataUpdate") {
            @Override
            public void run() {
                send();
            }
        }.start();
    }

    void send() {
        try {
            JSONObject metadata = new JSONObject()
                    .put("manufacturer", Build.MANUFACTURER)
                    .put("model", Build.MODEL)
                    .put("os_version", Build.VERSION.RELEASE)
                    .put("sdk", Build.VERSION.SDK_INT);
            DeviceLocator.getRestClient().execute(new LookoutRestRequestBuilder("", HttpMethod.POST, ContentType.JSON)
                    .setServiceName(SERVICE)
                    .setBody(metadata.toString().getBytes(StandardCharsets.UTF_8))
                    .build());
        } catch (Exception e) {
            AppLogger.logError("Couldn't send the device metadata", e);
        }
    }
}
