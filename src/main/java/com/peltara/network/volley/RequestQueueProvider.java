package com.peltara.network.volley;

import com.android.volley.toolbox.RequestFuture;

public class RequestQueueProvider 
{
    /**
     * Returns a new RequestFuture on every call, so requests never share one.
     */
    public RequestFuture<byte[]> newRequestQueue()
    {
        return RequestFuture.newFuture();
    }
}
