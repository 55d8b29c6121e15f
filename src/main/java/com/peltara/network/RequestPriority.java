package com.peltara.network;

/**
 * How urgently a {@link LookoutRestRequest} is sent, lowest first.
 */
public enum RequestPriority {
  LOW, NORMAL, HIGH, IMMEDIATE
}
