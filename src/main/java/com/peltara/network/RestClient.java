package com.peltara.network;

import com.peltara.network.loadshed.LoadShedException;
import com.peltara.network.volley.CachedResponse;

/**
 * Entry point for REST calls; execute can refuse a call through LoadShedException.
 */
public abstract interface RestClient
{
  public abstract LookoutRestResponse execute(LookoutRestRequest request)
    throws RestException, LoadShedException;
  
  public abstract String getAuthToken(String serviceName);
  
  public abstract void clearCache();
  
  public abstract void removeCached(LookoutRestRequest request);
  
  public abstract CachedResponse getCacheEntry(LookoutRestRequest request);
}
