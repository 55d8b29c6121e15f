package com.peltara.utils;

import com.peltara.client.endpoint.EndpointItem;

/**
 * Wrapper around an {@link EndpointItem} instance that decodes the value returned by
 * {@link EndpointItem#getValue()}.
 */
public class DecodedStringWrapper extends EndpointItem {

  /**
   * Constructor.
   * 
   * @param you <code>EndpointItem</code> to wrap.
   */
  public DecodedStringWrapper(EndpointItem you) {
    // Stores the raw value; getValue() decodes it on every call, while super.getValue() still
    // returns it raw.
    super(you.getValue(), you.isDecoded());
  }

  @Override
  public String getValue() {
    return ConnectivityUtils.decode(super.getValue());
  }
}
