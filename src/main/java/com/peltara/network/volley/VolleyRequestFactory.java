/*
 * Translates a LookoutRestRequest into a LookoutVolleyRequest by joining the base URL and path and
 * mapping the method, priority and retry settings to Volley's forms. The given future is passed as
 * both callback arguments. Requests with parameters use the params constructor, and all others use
 * the body constructor. The future may be null when a request is built only to look up or evict
 * cache entries, as the Volley client does.
 */
package com.peltara.network.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.peltara.network.ContentType;
import com.peltara.network.HttpMethod;
import com.peltara.network.LookoutRestRequest;
import com.peltara.network.RequestPriority;
import com.peltara.network.RetryPolicy;
import com.peltara.network.compression.Compressor;

import java.util.Map;

public class VolleyRequestFactory 
{
    public LookoutVolleyRequest createRequest(LookoutRestRequest lookoutRequest, RequestFuture<byte[]> future)
    {
        int method = toVolleyMethod(lookoutRequest.getHttpMethod());
        String url = lookoutRequest.getBaseUrl();
        String path = lookoutRequest.getPath();
        
        // Only a non-null base URL gets the path appended, and a null path adds nothing, so base
        // "api/" and path "v1" give "api/v1". A null base stays null even when a path is set.
        if(url != null)
        {
            url = url + (path == null? "" : path);
        }
            
        Map<String, String> headers = lookoutRequest.getHeaders();
        ContentType contentType = lookoutRequest.getContentType();
        Map<String, String> params = lookoutRequest.getParams();
        byte[] body = lookoutRequest.getBody();
        RetryPolicy retryPolicy = lookoutRequest.getRetryPolicy();
        // The retry policy is dereferenced here, so a request without one throws
        // NullPointerException. Its timeout, retry count and backoff multiplier pass straight into
        // Volley's DefaultRetryPolicy.
        DefaultRetryPolicy volleyRetryPolicy = new DefaultRetryPolicy(retryPolicy.getInitialTimeoutMs(), retryPolicy.getMaxNumRetries(), retryPolicy.getBackoffMultiplier());
        Compressor compressor = lookoutRequest.getCompressionAlgorithm();
        Request.Priority priority = toVolleyPriority(lookoutRequest.getRequestPriority());

        LookoutVolleyRequest requestToDo;
 
        // A non-empty params map wins over the body: when params are present, the body is not
        // passed at all.
        if(params == null || params.isEmpty())
        {
            requestToDo = new LookoutVolleyRequest(method, url, headers, contentType, body, volleyRetryPolicy, compressor, priority, future, future);
        }
        else
        {
            requestToDo = new LookoutVolleyRequest(method, url, headers, contentType, params, volleyRetryPolicy, compressor, priority, future, future);
        }
        
        return requestToDo;
    }

    private static int toVolleyMethod(HttpMethod method)
    {
        int volleyMethod;

        switch(method)
        {
        case POST:
            volleyMethod = Request.Method.POST;
            break;
        case PUT:
            volleyMethod = Request.Method.PUT;
            break;
        case DELETE:
            volleyMethod = Request.Method.DELETE;
            break;
        // Default shares the GET case, so any method not listed above is sent as GET. A null
        // method throws instead, because switching on an enum dereferences it.
        default:
        case GET:
            volleyMethod = Request.Method.GET;
            break;
        }

        return volleyMethod;
    }
    
    private static Request.Priority toVolleyPriority(RequestPriority priority)
    {
        Request.Priority volleyPriority;

        // Unlike the method mapping, a null priority is handled here and becomes NORMAL; values
        // not listed below also fall through to NORMAL.
        if(priority == null)
        {
            volleyPriority = Request.Priority.NORMAL;
        }
        else
        {
            switch(priority)
            {
            case LOW:
                volleyPriority = Request.Priority.LOW;
                break;
            case HIGH:
                volleyPriority = Request.Priority.HIGH;
                break;
            case IMMEDIATE:
                volleyPriority = Request.Priority.IMMEDIATE;
                break;
            default:
            case NORMAL:
                volleyPriority = Request.Priority.NORMAL;
                break;
            }
        }

        return volleyPriority;
    }  
}
