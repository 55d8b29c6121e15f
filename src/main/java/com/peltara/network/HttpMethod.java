package com.peltara.network;

/**
 * The HTTP methods a {@link LookoutRestRequest} can use.
 */
public enum HttpMethod {
  GET, POST, PUT, DELETE
}
