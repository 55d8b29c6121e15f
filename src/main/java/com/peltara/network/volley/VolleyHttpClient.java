package com.peltara.network.volley;

import com.a.b.a.l;
import com.a.b.c;
import com.a.b.r;
import com.a.b.z;
import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestException;
import com.peltara.network.RestNetworkException;
import com.peltara.network.client.RequestExecutor;

import java.util.Map;
import java.util.concurrent.ExecutionException;

public class VolleyHttpClient implements RequestExecutor {

    private final r requestQueue;
    private final VolleyRequestFactory requestFactory;
    private final RequestQueueProvider requestQueueProvider;
    
    public VolleyHttpClient(r requestQueue)
    {
        this(requestQueue, new RequestQueueProvider(), new VolleyRequestFactory());
    }
    
    public VolleyHttpClient(r requestQueue, RequestQueueProvider requestQueueProvider, VolleyRequestFactory requestFactory)
    {
        this.requestQueue = requestQueue;
        this.requestFactory = requestFactory;
        this.requestQueueProvider = requestQueueProvider;
    }
    
    @Override
    public LookoutRestResponse execute(LookoutRestRequest lookoutRequest) throws RestException {
        byte[] data;
        Map responseHeaders;                        
        // Each call gets its own l, passed to the request as both of its callback arguments.
        l future = requestQueueProvider.newRequestQueue();
        LookoutVolleyRequest request = requestFactory.createRequest(lookoutRequest, future);
        int responseCode;
        
        requestQueue.a(request);
        
        try
        {
            // Blocks with no timeout until the request completes or fails.
            data = (byte[]) future.get(); 
        } 
        catch (InterruptedException e) 
        {
            throw new RestNetworkException(e.getMessage(), e);
        }
        catch (ExecutionException e) 
        {
            z originalException = (z) e.getCause();
            // When the failure carries a populated a, it comes back as a normal response instead
            // of an exception: a.b body, a.a status, a.c headers, matching the success path.
            if(originalException != null && originalException.a != null)
            {
                return new LookoutRestResponse(((z) e.getCause()).a.b, 
                        ((z) e.getCause()).a.a,
                        ((z) e.getCause()).a.c);
            }
            
            // Any other failure, including a null cause, becomes a RestException naming the URL.
            throw new RestException("Error in Volley network Dispatcher: for url [" + request.c() + "] ", originalException);
        }
        
        responseCode = request.getNetworkResponse().a;
        responseHeaders = request.getNetworkResponse().c;
        
        return new LookoutRestResponse(data, responseCode, responseHeaders);    
    }

    @Override
    public void evict(LookoutRestRequest lookoutRequest) 
    {
        // The request is built with no future, only to obtain request.d() for the lookup.
        LookoutVolleyRequest request = buildRequest(lookoutRequest);
        requestQueue.d().b(request.d());
    }

    @Override
    public void reset() 
    {
        // Unlike evict, this calls b() with no key.
        requestQueue.d().b();
    }

    @Override
    public CachedResponse getCachedResponse(LookoutRestRequest lookoutRequest) 
    {
        LookoutVolleyRequest request = buildRequest(lookoutRequest);
        
        // request.e() is checked first; requestQueue.d() is only consulted when it returns null.
        c volleyResponse = request.e();
        
        if(volleyResponse == null)
        {
            volleyResponse = requestQueue.d().a(request.d());
        }
            
        // Null when neither source yields a response.
        return volleyResponse != null? new CachedResponse(volleyResponse) : null;
    }
    
    private LookoutVolleyRequest buildRequest(LookoutRestRequest lookoutRequest)
    {
        return requestFactory.createRequest(lookoutRequest, null);
    }
}
