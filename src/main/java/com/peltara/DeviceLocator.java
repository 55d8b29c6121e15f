package com.peltara;

import android.content.Context;

import com.peltara.gadgetguardian.R;
import com.peltara.network.ContentType;
import com.peltara.network.HttpMethod;
import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestRequestBuilder;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestClient;
import com.peltara.network.RestClientBuilder;
import com.peltara.network.RestException;
import com.peltara.network.binding.KeymasterRequestFactory;
import com.peltara.network.discovery.Keymaster;
import com.peltara.network.loadshed.LoadShedException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Locates the backend for the app: the one REST client, which finds each service through
 * discovery (its answers signed with the key of the server certificate, res/raw) and gets its
 * tokens from the keymaster.
 */
public class DeviceLocator {

    private static DeviceLocator instance;

    private final Context context;
    private final RestClient restClient;

    private DeviceLocator(Context context) {
        this.context = context;
        Keymaster keymaster;
        try (InputStream in = context.getResources().openRawResource(R.raw.server_certificate)) {
            keymaster = new Keymaster(CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey());
        } catch (IOException | CertificateException e) {
            throw new IllegalStateException("No server certificate", e);
        }
        restClient = new RestClientBuilder(context, new KeymasterRequestFactory(), keymaster, context.getPackageName())
                .setLoggingEnabled(BuildFlags.isDebugBuild())
                .build();
    }

    public static synchronized DeviceLocator getInstance() {
        // One per application: its request queue answers on that application's main thread.
        if (instance == null || instance.context != LookoutApplication.getContext()) {
            instance = new DeviceLocator(LookoutApplication.getContext());
        }
        return instance;
    }

    public static RestClient getRestClient() {
        return getInstance().restClient;
    }

    public LookoutRestResponse dispatch(LookoutRestRequest request) throws RestException, LoadShedException {
        return restClient.execute(request);
    }

    /**
     * Sends the events of that service's name that the core service recorded since its last report
     * (e.g. the location fixes) to the backend's service of that name. Events that don't get there
     * go back to the core's log for the next report.
     */
    public void requestUpdate(String service) {
        NativeCodeImpl core = (NativeCodeImpl) AppServices.getCoreService();
        String events = core.takeEvents(service);
        if (events.isEmpty()) {
            return;
        }
        try {
            LookoutRestResponse response = dispatch(new LookoutRestRequestBuilder("/" + service, HttpMethod.POST,
                    new ContentType("application/xml", false))
                    .setServiceName(service)
                    .setBody(("<events>" + events + "</events>").getBytes(StandardCharsets.UTF_8))
                    .build());
            if (response.getStatusCode() >= 300) {
                AppLogger.logError("The " + service + " update was answered " + response.getStatusCode() + ": " + events);
                core.returnEvents(events);
            }
        } catch (RestException | LoadShedException e) {
            AppLogger.logError("Couldn't send the " + service + " update: " + events, e);
            core.returnEvents(events);
        }
    }

    public void clearNetworkCache() {
        restClient.clearCache();
    }
}
