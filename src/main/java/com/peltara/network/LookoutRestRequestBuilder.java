package com.peltara.network;

import com.peltara.network.compression.Compressor;

import java.util.Map;

/**
 * Fields are package-visible so LookoutRestRequest can read them at build; unset fields stay null
 * or false.
 */
public class LookoutRestRequestBuilder
{
  final String path;
  final HttpMethod method;
  final ContentType contentType;
  boolean encodeParams;
  Map headers;
  Map params;
  byte[] body;
  String serviceName;
  String baseUrl;
  RetryPolicy retryPolicy;
  Compressor cachePolicy;
  RequestPriority priority;
  
  public LookoutRestRequestBuilder(String path, HttpMethod method, ContentType contentType)
  {
    this.path = path;
    this.method = method;
    this.contentType = contentType;
  }
  
  public LookoutRestRequestBuilder setHeaders(Map headers) {
    this.headers = headers;
    return this;
  }

  /**
   * setParams and setParamsEncoded share one map field, so the last call decides both the map and
   * the encoding flag.
   */
  public LookoutRestRequestBuilder setParams(Map params)
  {
    this.params = params;
    this.encodeParams = false;
    return this;
  }

  public LookoutRestRequestBuilder setParamsEncoded(Map params)
  {
    this.params = params;
    this.encodeParams = true;
    return this;
  }

  public LookoutRestRequestBuilder setBody(byte[] body)
  {
    this.body = body;
    return this;
  }

  public LookoutRestRequestBuilder setServiceName(String serviceName)
  {
    this.serviceName = serviceName;
    return this;
  }

  public LookoutRestRequestBuilder setBaseUrl(String baseUrl)
  {
    this.baseUrl = baseUrl;
    return this;
  }

  public LookoutRestRequestBuilder setRetryPolicy(RetryPolicy retryPolicy)
  {
    this.retryPolicy = retryPolicy;
    return this;
  }

  public LookoutRestRequestBuilder setCachePolicy(Compressor cachePolicy)
  {
    this.cachePolicy = cachePolicy;
    return this;
  }

  public LookoutRestRequestBuilder setPriority(RequestPriority priority)
  {
    this.priority = priority;
    return this;
  }

  /**
   * Each call creates a new request from the current field values, and the builder is not reset.
   */
  public LookoutRestRequest build()
  {
    return new LookoutRestRequest(this);
  }
}
