package com.peltara.network;

import com.peltara.network.compression.Compressor;

import java.util.HashMap;
import java.util.Map;

/**
 * A REST request as built by {@link LookoutRestRequestBuilder}. Its headers and base URL are filled
 * in on the way out (auth token, user agent, the service's URL from discovery).
 */
public class LookoutRestRequest
{
  private final String path;
  private final HttpMethod method;
  private final ContentType contentType;
  private final Map headers;
  private final Map params;
  private final byte[] body;
  private final String serviceName;
  private String baseUrl;
  private final RetryPolicy retryPolicy;
  private final Compressor compressor;
  private final RequestPriority priority;

  public LookoutRestRequest(LookoutRestRequestBuilder builder)
  {
    this.path = builder.path;
    this.method = builder.method == null ? HttpMethod.GET : builder.method;
    this.contentType = builder.contentType;
    this.headers = builder.headers == null ? new HashMap() : new HashMap(builder.headers);
    this.params = builder.params == null ? new HashMap() : new HashMap(builder.params);
    this.body = builder.body;
    this.serviceName = builder.serviceName;
    this.baseUrl = builder.baseUrl;
    this.retryPolicy = builder.retryPolicy == null ? new RetryPolicy() : builder.retryPolicy;
    this.compressor = builder.cachePolicy;
    this.priority = builder.priority;
  }

  public String getServiceName() {
    return serviceName;
  }

  public boolean hasBaseUrl() {
    return baseUrl != null;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public synchronized void putHeader(String name, String value) {
    headers.put(name, value);
  }

  public synchronized Map<String, String> getHeaders() {
    return new HashMap(headers);
  }

  public String getPath() {
    return path;
  }

  public HttpMethod getHttpMethod() {
    return method;
  }

  public ContentType getContentType() {
    return contentType;
  }

  public Map<String, String> getParams() {
    return new HashMap(params);
  }

  public byte[] getBody() {
    return body;
  }

  public RetryPolicy getRetryPolicy() {
    return retryPolicy;
  }

  /** The body's compression, set through the builder's setCachePolicy; null sends it as is. */
  public Compressor getCompressionAlgorithm() {
    return compressor;
  }

  public RequestPriority getRequestPriority() {
    return priority;
  }

  @Override
  public String toString()
  {
    return "LookoutRestRequest [mServiceName=" + serviceName + ", mBaseUrl=" + baseUrl + ", mPath=" + path
      + ", mMethod=" + method + ", mContentType=" + contentType + ", mHeaders=" + headers
      + ", mParams=" + params + ", mBody=" + (body == null ? null : new String(body))
      + ", mRetryPolicy=" + retryPolicy + ", mCompressor=" + compressor + ", mPriority=" + priority + "]";
  }
}
