/*
 * Snapshot of a Volley cache entry: a null entry gives null data and empty headers; otherwise the
 * body array is cloned and the headers wrapped in a read-only view.
 */
package com.peltara.network.volley;

import com.android.volley.Cache;

import java.util.Collections;
import java.util.Map;

public class CachedResponse 
{
    public final byte[] data;
    public final Map<String, String> headers;

    public CachedResponse(Cache.Entry response) {
        if(response == null){
            this.data = null;
            this.headers = Collections.emptyMap();
        }
        else{
            this.data = (response.data != null)? (byte[]) response.data.clone(): null;
            this.headers = Collections.unmodifiableMap(response.responseHeaders);
        }
    }
}
