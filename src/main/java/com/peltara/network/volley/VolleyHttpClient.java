package com.peltara.network.volley;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestException;
import com.peltara.network.RestNetworkException;
import com.peltara.network.client.RequestExecutor;

import java.util.Map;
import java.util.concurrent.ExecutionException;

public class VolleyHttpClient implements RequestExecutor {

    private final RequestQueue requestQueue;
    private final VolleyRequestFactory requestFactory;
    private final RequestQueueProvider requestQueueProvider;
    
    public VolleyHttpClient(RequestQueue requestQueue)
    {
        this(requestQueue, new RequestQueueProvider(), new VolleyRequestFactory());
    }
    
    public VolleyHttpClient(RequestQueue requestQueue, RequestQueueProvider requestQueueProvider, VolleyRequestFactory requestFactory)
    {
        this.requestQueue = requestQueue;
        this.requestFactory = requestFactory;
        this.requestQueueProvider = requestQueueProvider;
    }
    
    @Override
    public LookoutRestResponse execute(LookoutRestRequest lookoutRequest) throws RestException {
        byte[] data;
        Map responseHeaders;                        
        // Each call gets its own RequestFuture, passed to the request as both of its callback arguments.
        RequestFuture<byte[]> future = requestQueueProvider.newRequestQueue();
        LookoutVolleyRequest request = requestFactory.createRequest(lookoutRequest, future);
        int responseCode;
        
        requestQueue.add(request);
        
        try
        {
            // Blocks with no timeout until the request completes or fails.
            data = future.get(); 
        } 
        catch (InterruptedException e) 
        {
            throw new RestNetworkException(e.getMessage(), e);
        }
        catch (ExecutionException e) 
        {
            VolleyError originalException = (VolleyError) e.getCause();
            // When the failure carries a network response, it comes back as a normal response
            // instead of an exception: its data, status code and headers, as on the success path.
            if(originalException != null && originalException.networkResponse != null)
            {
                return new LookoutRestResponse(originalException.networkResponse.data, 
                        originalException.networkResponse.statusCode,
                        originalException.networkResponse.headers);
            }
            
            // Any other failure, including a null cause, becomes a RestException naming the URL.
            throw new RestException("Error in Volley network Dispatcher: for url [" + request.getUrl() + "] ", originalException);
        }
        
        responseCode = request.getNetworkResponse().statusCode;
        responseHeaders = request.getNetworkResponse().headers;
        
        return new LookoutRestResponse(data, responseCode, responseHeaders);    
    }

    @Override
    public void evict(LookoutRestRequest lookoutRequest) 
    {
        // The request is built with no future, only to obtain its cache key for the lookup.
        LookoutVolleyRequest request = buildRequest(lookoutRequest);
        requestQueue.getCache().remove(request.getCacheKey());
    }

    @Override
    public void reset() 
    {
        // Unlike evict, this clears the whole cache.
        requestQueue.getCache().clear();
    }

    @Override
    public CachedResponse getCachedResponse(LookoutRestRequest lookoutRequest) 
    {
        LookoutVolleyRequest request = buildRequest(lookoutRequest);
        
        // The request's own cache entry is checked first; the queue's cache only when it has none.
        Cache.Entry volleyResponse = request.getCacheEntry();
        
        if(volleyResponse == null)
        {
            volleyResponse = requestQueue.getCache().get(request.getCacheKey());
        }
            
        // Null when neither source yields a response.
        return volleyResponse != null? new CachedResponse(volleyResponse) : null;
    }
    
    private LookoutVolleyRequest buildRequest(LookoutRestRequest lookoutRequest)
    {
        return requestFactory.createRequest(lookoutRequest, null);
    }
}
