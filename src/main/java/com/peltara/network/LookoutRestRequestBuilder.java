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
  
  public LookoutRestRequestBuilder(String paramString, HttpMethod paramHttpMethod, ContentType contentType)
  {
    this.path = paramString;
    this.method = paramHttpMethod;
    this.contentType = contentType;
  }
  
  public LookoutRestRequestBuilder setHeaders(Map paramMap) {
    this.headers = paramMap;
    return this;
  }

  /**
   * setParams and setParamsEncoded share one map field, so the last call decides both the map and
   * the encoding flag.
   */
  public LookoutRestRequestBuilder setParams(Map paramMap)
  {
    this.params = paramMap;
    this.encodeParams = false;
    return this;
  }

  public LookoutRestRequestBuilder setParamsEncoded(Map paramMap)
  {
    this.params = paramMap;
    this.encodeParams = true;
    return this;
  }

  public LookoutRestRequestBuilder setBody(byte[] paramArrayOfByte)
  {
    this.body = paramArrayOfByte;
    return this;
  }

  public LookoutRestRequestBuilder setServiceName(String paramString)
  {
    this.serviceName = paramString;
    return this;
  }

  public LookoutRestRequestBuilder setBaseUrl(String paramString)
  {
    this.baseUrl = paramString;
    return this;
  }

  public LookoutRestRequestBuilder setRetryPolicy(RetryPolicy paramRetryPolicy)
  {
    this.retryPolicy = paramRetryPolicy;
    return this;
  }

  public LookoutRestRequestBuilder setCachePolicy(Compressor paramCachePolicy)
  {
    this.cachePolicy = paramCachePolicy;
    return this;
  }

  public LookoutRestRequestBuilder setPriority(RequestPriority paramPriority)
  {
    this.priority = paramPriority;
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
