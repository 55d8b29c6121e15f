package com.peltara;

import android.content.Context;

import com.peltara.gadgetguardian.R;
import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestClient;
import com.peltara.network.RestClientBuilder;
import com.peltara.network.RestException;
import com.peltara.network.binding.KeymasterRequestFactory;
import com.peltara.network.discovery.Keymaster;
import com.peltara.network.loadshed.LoadShedException;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Locates the backend for the app: the one REST client, which finds each service through
 * discovery (its answers signed with the key of the server certificate, res/raw) and gets its
 * tokens from the keymaster.
 */
public class DeviceLocator {

    private static DeviceLocator instance;

    private final RestClient restClient;

    private DeviceLocator(Context context) {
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
        if (instance == null) {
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

    public void clearNetworkCache() {
        restClient.clearCache();
    }
}
