package com.peltara.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.peltara.network.discovery.DiscoveryClient;
import com.peltara.network.discovery.Keymaster;
import com.peltara.network.loadshed.LoadShedThrottler;
import com.peltara.network.binding.RequestFactory;
import com.peltara.network.ssl.PinnedSslProvider;
import com.peltara.network.client.UserAgentBuilder;
import com.peltara.network.volley.StreamingHurlStack;
import com.peltara.network.volley.VolleyHttpClient;
import com.peltara.network.volley.VolleyNetwork;

import java.io.File;

/**
 * Every build creates a new request queue, discovery client, user agent builder and throttler.
 */
public class RestClientBuilder {
  private String baseUrl;
  private final Context context;
  private final RequestFactory serviceRegistry;
  private final Keymaster keymaster;
  private String userAgentSuffix;
  private PinnedSslProvider authTokenProvider;
  private boolean loggingEnabled;
  private boolean cacheEnabled;

  public RestClientBuilder(Context context, RequestFactory serviceRegistry, Keymaster keymaster, String userAgentSuffix) {
    this.context = context;
    this.serviceRegistry = serviceRegistry;
    this.keymaster = keymaster;
    this.userAgentSuffix = userAgentSuffix;
  }

  public RestClientImpl build() {
    PackageInfo pinfo = null;
    StreamingHurlStack stack;
    // When a PinnedSslProvider is set, connections use its socket factory; otherwise the stack
    // uses its defaults.
    if (authTokenProvider != null)
      stack = new StreamingHurlStack(null, authTokenProvider.getSocketFactory());
    else {
      stack = new StreamingHurlStack();
    }
    // The "volley" subfolder of the app cache directory is handed to the request queue.
    File cacheDir = new File(this.context.getCacheDir(), "volley");
    VolleyNetwork hurlStack = 
      new VolleyNetwork(stack, this.cacheEnabled);

    RequestQueue queue = 
      new RequestQueue(new DiskBasedCache(cacheDir), 
      hurlStack);

    queue.start();
    VolleyHttpClient transport = new VolleyHttpClient(queue);
    try {
      pinfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 
        0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // The app's version code goes to DiscoveryClient along with the base URL and service registry.
    int versionCode = pinfo.versionCode;

    DiscoveryClient tokenManager = 
      new DiscoveryClient(this.keymaster, this.baseUrl, 
      versionCode, this.serviceRegistry);

    UserAgentBuilder userAgentProvider = 
      new UserAgentBuilder(this.context, this.userAgentSuffix);
    // A fresh throttler per client, so load-shed state is never shared between built clients.
    LoadShedThrottler throttler = 
      new LoadShedThrottler();
    return new RestClientImpl(tokenManager, transport, userAgentProvider, 
      throttler, this.loggingEnabled);
  }

  /**
   * build reads the value current at that moment; if this was never called, it passes null.
   */
  public RestClientBuilder setBaseUrl(String baseUrl)
  {
    this.baseUrl = baseUrl;
    return this;
  }

  public RestClientBuilder setLoggingEnabled(boolean enabled) {
    this.loggingEnabled = enabled;
    return this;
  }
}
