package com.peltara.network;

import com.peltara.network.loadshed.LoadShedException;
import com.peltara.network.volley.CachedResponse;

/**
 * Entry point for REST calls; execute can refuse a call through LoadShedException.
 */
public abstract interface RestClient
{
  public abstract LookoutRestResponse execute(LookoutRestRequest paramLookoutRestRequest)
    throws RestException, LoadShedException;
  
  public abstract String getAuthToken(String paramString);
  
  public abstract void clearCache();
  
  public abstract void removeCached(LookoutRestRequest paramLookoutRestRequest);
  
  public abstract CachedResponse getCacheEntry(LookoutRestRequest paramLookoutRestRequest);
}
