package com.peltara.network.volley;

import com.a.b.c;

import java.util.Collections;
import java.util.Map;

public class CachedResponse 
{
    public final byte[] data;
    public final Map<String, String> headers;

    /**
     * A null response gives null data and empty headers.
     */
    public CachedResponse(c response) {
        if(response == null){
            this.data = null;
            this.headers = Collections.emptyMap();
        }
        else{
            // The clone keeps later changes to response.a out of this copy.
            this.data = (response.a != null)? (byte[]) response.a.clone(): null;
            // This is a read-only view, so later changes to response.f still show through;
            // response.f must be non-null.
            this.headers = Collections.unmodifiableMap(response.f);
        }
    }
}
