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
  
  protected RestClientImpl(DiscoveryClient paramDiscoveryClient, RequestExecutor paramRequestExecutor, UserAgentBuilder paramUserAgentBuilder, LoadShedThrottler paramThrottler, boolean paramBoolean)
  {
    this.tokenManager = paramDiscoveryClient;
    this.transport = paramRequestExecutor;
    this.userAgentProvider = paramUserAgentBuilder;
    this.throttler = paramThrottler;
    this.debugLogging = paramBoolean;
  }
  
  public LookoutRestResponse execute(LookoutRestRequest paramLookoutRestRequest)
    throws RestException, LoadShedException
  {
    // A request with no service name skips throttling, token lookup and load-shed handling.
    String str1 = paramLookoutRestRequest.getServiceName();
    try
    {
      String str2 = null;
      if (str1 != null)
      {
        // Fails fast without any network call while an earlier policy for this service still
        // reports a positive delay.
        long l = this.throttler.getRetryDelay(str1);
        if (l > 0L) {
          throw new LoadShedException(this.throttler.getPolicy(str1), "Service " + str1 + " unavailable. Try again after " + l + " ms.");
        }
        str2 = this.tokenManager.getService(this, str1).getKeymasterServiceName();
      }
      // A null token name adds nothing; a named token that comes back null throws RestException.
      addAuthHeader(str2, paramLookoutRestRequest);
      // A base URL already set on the request takes precedence over the one from service
      // discovery.
      if (!paramLookoutRestRequest.hasBaseUrl()) {
        applyBaseUrl(paramLookoutRestRequest);
      }
      addUserAgentHeader(this.userAgentProvider, paramLookoutRestRequest);
      
      logRequest(paramLookoutRestRequest, "sending volley request: ");
      LookoutRestResponse localLookoutRestResponse = this.transport.execute(paramLookoutRestRequest);
      
      logRequest(localLookoutRestResponse, "received volley response: ");
      // Retries only once: on a 401 the cached token is cleared and fetched again before
      // resending, and a second 401 is returned as is.
      if ((localLookoutRestResponse.getStatusCode() == 401) && (str2 != null)) {
        this.log.info("Auth Token expired on server. Clearing token from local cache.");
        invalidateToken(str2);
        addAuthHeader(str2, paramLookoutRestRequest);
        localLookoutRestResponse = this.transport.execute(paramLookoutRestRequest);
      }
      
      // Runs after the auth retry, so only the final response can record a policy and throw.
      if ((str1 != null) && ((localLookoutRestResponse.getStatusCode() == 429) || (localLookoutRestResponse.getStatusCode() == 503)))
      {
        // The body is decoded with the platform default charset before it reaches the throttler.
        LoadShedPolicy localLoadShedPolicy = this.throttler.createPolicy(str1, localLookoutRestResponse.getHeaders(), new String(localLookoutRestResponse.getBody()));
        
        this.throttler.addPolicy(localLoadShedPolicy);
        
        throw new LoadShedException(localLoadShedPolicy, "Service " + str1 + " unavailable. Try again after " + localLoadShedPolicy.getRemainingMillis() + " ms.");
      }
      
      return localLookoutRestResponse;
    } catch (RuntimeException localRuntimeException) {
      throw new RestException("Unhandled exception", localRuntimeException);
    }
  }
  
  /**
   * Any failure, such as an unknown service or a null token, yields null instead of an exception.
   */
  public String getAuthToken(String paramString)
  {
    String str = null;
    try {
      str = fetchKeymasterToken(this.tokenManager.getService(this, paramString).getKeymasterServiceName());
    }
    catch (Exception localException) {}
    return str;
  }
  
  private static void addUserAgentHeader(UserAgentBuilder paramUserAgentBuilder, LookoutRestRequest paramLookoutRestRequest) {
    paramLookoutRestRequest.putHeader("User-Agent", paramUserAgentBuilder.buildUserAgent());
  }
  
  private void addAuthHeader(String paramString, LookoutRestRequest paramLookoutRestRequest)
    throws RestException, LoadShedException
  {
    String str = fetchKeymasterToken(paramString);
    if (str != null) {
      this.log.debug("Setting Auth token header to {} token", paramString);
      paramLookoutRestRequest.putHeader("Auth-Token", str);
    }
  }
  
  /**
   * A null name means no token is needed and returns null; otherwise a null token is an error.
   */
  private String fetchKeymasterToken(String paramString) throws RestException, LoadShedException
  {
    String str = null;
    if (paramString != null) {
      str = this.tokenManager.getKeymasterClient(this).fetch(this, paramString);
      if (str == null) {
        throw new RestException("Keymaster token is null");
      }
    }
    return str;
  }
  
  private void invalidateToken(String paramString)
    throws RestException, LoadShedException
  {
    this.tokenManager.getKeymasterClient(this).cancel(this, paramString);
  }
  
  private void applyBaseUrl(LookoutRestRequest paramLookoutRestRequest) throws RestException, LoadShedException {
    paramLookoutRestRequest.setBaseUrl(this.tokenManager.getService(this, paramLookoutRestRequest.getServiceName()).getUrl());
  }
  
  public void removeCached(LookoutRestRequest paramLookoutRestRequest)
  {
    this.transport.evict(paramLookoutRestRequest);
  }
  
  public void clearCache()
  {
    this.transport.reset();
  }
  
  public CachedResponse getCacheEntry(LookoutRestRequest paramLookoutRestRequest)
  {
    return this.transport.getCachedResponse(paramLookoutRestRequest);
  }
  
  /**
   * Full toString output is logged only if debug logging was enabled at construction.
   */
  private void logRequest(Object paramObject, String paramString) {
    if (this.debugLogging) {
      logChunks(paramObject, paramString);
    }
  }
  
  /**
   * Logs each 512-based piece from StringUtils.split with its 1-based index and the total count.
   */
  private void logChunks(Object paramObject, String paramString) {
    String[] arrayOfString1 = StringUtils.split(paramObject.toString(), 512);
    
    int i = 1;
    for (String str : arrayOfString1) {
      this.log.debug("{} (chunk {} of {}): {}", paramString, Integer.valueOf(i), Integer.valueOf(arrayOfString1.length), str);
      
      i++;
    }
  }
}
