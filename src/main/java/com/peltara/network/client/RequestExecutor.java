package com.peltara.network.client;

import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestException;
import com.peltara.network.volley.CachedResponse;

/**
 * Requests executors execute {@link LookoutRestRequest} and deliver the response.
 */
public interface RequestExecutor {
  /**
   * Executes the provided request.
   *
   * @param request LookoutRestRequest
   * @return {@link LookoutRestResponse}
   * @throws RestException if it fails to execute the request
   */
  LookoutRestResponse execute(LookoutRestRequest request) throws RestException;

  /**
   * Reset any previous state of this executor.
   */
  void reset();

  /**
   * Ensure that a request has been evicted from the network cache.
   * @param request
   */
  void evict(LookoutRestRequest request);

  /**
   * Get a response from the network cache.
   * @param request
   * @return the cached response
   */
  CachedResponse getCachedResponse(LookoutRestRequest request);
}
