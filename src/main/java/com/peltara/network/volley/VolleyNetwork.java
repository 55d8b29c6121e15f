package com.peltara.network.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;

/**
 * The request queue's network layer over the {@link StreamingHurlStack}. With the cache enabled, a
 * request whose older answer is in the cache asks the server whether it changed (a 304 then reuses
 * the cached copy); without, every request fetches the whole answer.
 */
public class VolleyNetwork extends BasicNetwork
{
    private final boolean cacheEnabled;

    public VolleyNetwork(StreamingHurlStack stack, boolean cacheEnabled)
    {
        super(stack);
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError
    {
        if (!cacheEnabled) {
            request.setCacheEntry(null);
        }
        return super.performRequest(request);
    }
}
