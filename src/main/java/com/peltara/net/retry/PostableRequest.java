package com.peltara.net.retry;

/**
 * A PostableRequest is a marker {@link ApiRequest}
 */
public interface PostableRequest extends ApiRequest {
}
