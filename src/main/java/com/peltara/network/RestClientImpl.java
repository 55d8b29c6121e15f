package com.peltara.network;

import com.peltara.network.discovery.DiscoveryClient;
import com.peltara.network.loadshed.LoadShedException;
import com.peltara.network.loadshed.LoadShedPolicy;
import com.peltara.network.loadshed.LoadShedThrottler;
import com.peltara.network.client.RequestExecutor;
import com.peltara.network.client.UserAgentBuilder;
import com.peltara.network.volley.CachedResponse;
import com.peltara.util.text.StringUtils;

import org.slf4j.LoggerFactory;

/**
 * Adds service auth tokens, a base URL and a user agent, and turns 429/503 responses into
 * load-shed policies that refuse further calls to that service.
 */
public class RestClientImpl
  implements RestClient
{
  private final org.slf4j.Logger log = LoggerFactory.getLogger(RestClientImpl.class);
  private final DiscoveryClient tokenManager;
  private final RequestExecutor transport;
  private final UserAgentBuilder userAgentProvider;
  private final LoadShedThrottler throttler;
  private final boolean debugLogging;
  
  protected RestClientImpl(DiscoveryClient tokenManager, RequestExecutor transport, UserAgentBuilder userAgentProvider, LoadShedThrottler throttler, boolean debugLogging)
  {
    this.tokenManager = tokenManager;
    this.transport = transport;
    this.userAgentProvider = userAgentProvider;
    this.throttler = throttler;
    this.debugLogging = debugLogging;
  }
  
  public LookoutRestResponse execute(LookoutRestRequest request)
    throws RestException, LoadShedException
  {
    // A request with no service name skips throttling, token lookup and load-shed handling.
    String serviceName = request.getServiceName();
    try
    {
      String keymasterServiceName = null;
      if (serviceName != null)
      {
        // Fails fast without any network call while an earlier policy for this service still
        // reports a positive delay.
        long l = this.throttler.getRetryDelay(serviceName);
        if (l > 0L) {
          throw new LoadShedException(this.throttler.getPolicy(serviceName), "Service " + serviceName + " unavailable. Try again after " + l + " ms.");
        }
        keymasterServiceName = this.tokenManager.getService(this, serviceName).getKeymasterServiceName();
      }
      // A null token name adds nothing; a named token that comes back null throws RestException.
      addAuthHeader(keymasterServiceName, request);
      // A base URL already set on the request takes precedence over the one from service
      // discovery.
      if (!request.hasBaseUrl()) {
        applyBaseUrl(request);
      }
      addUserAgentHeader(this.userAgentProvider, request);
      
      logRequest(request, "sending volley request: ");
      LookoutRestResponse response = this.transport.execute(request);
      
      logRequest(response, "received volley response: ");
      // Retries only once: on a 401 the cached token is cleared and fetched again before
      // resending, and a second 401 is returned as is.
      if ((response.getStatusCode() == 401) && (keymasterServiceName != null)) {
        this.log.info("Auth Token expired on server. Clearing token from local cache.");
        invalidateToken(keymasterServiceName);
        addAuthHeader(keymasterServiceName, request);
        response = this.transport.execute(request);
      }
      
      // Runs after the auth retry, so only the final response can record a policy and throw.
      if ((serviceName != null) && ((response.getStatusCode() == 429) || (response.getStatusCode() == 503)))
      {
        // The body is decoded with the platform default charset before it reaches the throttler.
        LoadShedPolicy policy = this.throttler.createPolicy(serviceName, response.getHeaders(), new String(response.getBody()));
        
        this.throttler.addPolicy(policy);
        
        throw new LoadShedException(policy, "Service " + serviceName + " unavailable. Try again after " + policy.getRemainingMillis() + " ms.");
      }
      
      return response;
    } catch (RuntimeException e) {
      throw new RestException("Unhandled exception", e);
    }
  }
  
  /**
   * Any failure, such as an unknown service or a null token, yields null instead of an exception.
   */
  public String getAuthToken(String serviceName)
  {
    String token = null;
    try {
      token = fetchKeymasterToken(this.tokenManager.getService(this, serviceName).getKeymasterServiceName());
    }
    catch (Exception e) {}
    return token;
  }
  
  private static void addUserAgentHeader(UserAgentBuilder userAgentBuilder, LookoutRestRequest request) {
    request.putHeader("User-Agent", userAgentBuilder.buildUserAgent());
  }
  
  private void addAuthHeader(String keymasterServiceName, LookoutRestRequest request)
    throws RestException, LoadShedException
  {
    String token = fetchKeymasterToken(keymasterServiceName);
    if (token != null) {
      this.log.debug("Setting Auth token header to {} token", keymasterServiceName);
      request.putHeader("Auth-Token", token);
    }
  }
  
  /**
   * A null name means no token is needed and returns null; otherwise a null token is an error.
   */
  private String fetchKeymasterToken(String keymasterServiceName) throws RestException, LoadShedException
  {
    String token = null;
    if (keymasterServiceName != null) {
      token = this.tokenManager.getKeymasterClient(this).fetch(this, keymasterServiceName);
      if (token == null) {
        throw new RestException("Keymaster token is null");
      }
    }
    return token;
  }
  
  private void invalidateToken(String keymasterServiceName)
    throws RestException, LoadShedException
  {
    this.tokenManager.getKeymasterClient(this).cancel(this, keymasterServiceName);
  }
  
  private void applyBaseUrl(LookoutRestRequest request) throws RestException, LoadShedException {
    request.setBaseUrl(this.tokenManager.getService(this, request.getServiceName()).getUrl());
  }
  
  public void removeCached(LookoutRestRequest request)
  {
    this.transport.evict(request);
  }
  
  public void clearCache()
  {
    this.transport.reset();
  }
  
  public CachedResponse getCacheEntry(LookoutRestRequest request)
  {
    return this.transport.getCachedResponse(request);
  }
  
  /**
   * Full toString output is logged only if debug logging was enabled at construction.
   */
  private void logRequest(Object obj, String prefix) {
    if (this.debugLogging) {
      logChunks(obj, prefix);
    }
  }
  
  /**
   * Logs each 512-based piece from StringUtils.split with its 1-based index and the total count.
   */
  private void logChunks(Object obj, String prefix) {
    String[] chunks = StringUtils.split(obj.toString(), 512);
    
    int i = 1;
    for (String chunk : chunks) {
      this.log.debug("{} (chunk {} of {}): {}", prefix, Integer.valueOf(i), Integer.valueOf(chunks.length), chunk);
      
      i++;
    }
  }
}
