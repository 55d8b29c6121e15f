package com.peltara.network.volley;

import com.a.b.a.l;

public class RequestQueueProvider 
{
    /**
     * Returns a new l on every call, so requests never share one.
     */
    public l newRequestQueue()
    {
        return l.a();
    }
}
