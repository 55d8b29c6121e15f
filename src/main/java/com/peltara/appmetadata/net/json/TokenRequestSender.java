package com.peltara.appmetadata.net.json;

import com.peltara.ConfigException;
import com.peltara.appmetadata.ErrorReporter;
import com.peltara.net.retry.HttpRequestSender;
import com.peltara.net.retry.token.TokenService;

import java.util.HashMap;
import java.util.Set;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Adds the SPENGLER token and JSON headers to each request and reports every success and failure
 * to the ErrorReporter.
 */
public class TokenRequestSender extends HttpRequestSender {
  @Override
  public String send(HttpUriRequest request) throws ConfigException {
    try {
      String result = super.send(request);
      getErrorReporter().recordRequest(request);
      return result;
    } catch (ConfigException e) {
      getErrorReporter().recordFailure();
      throw e;
    } catch (RuntimeException e) {
      getErrorReporter().recordFailure();
      throw e;
    }
  }

  protected ErrorReporter getErrorReporter() {
    return ErrorReporter.getInstance();
  }

  /**
   * A new map is built on each call, so the token is read when the request is sent.
   */
  protected HashMap getDefaultHeaders() {
    HashMap headers = new HashMap();
    headers.put("Keymaster-Token", getToken(TokenService.SPENGLER));
    headers.put("Content-Type", "application/json");
    headers.put("Accept", "application/json");
    return headers;
  }

  @Override
  protected HttpUriRequest addHeaders(HttpUriRequest request) {
    HashMap headers = getDefaultHeaders();
    for (String header : (Set<String>) headers.keySet()) {
      // setHeader replaces any header of the same name already on the request.
      request.setHeader(header, (String) headers.get(header));
    }
    return request;
  }
}
