package com.peltara.network;

public class DeleteRequestBuilder extends LookoutRestRequestBuilder {
  public DeleteRequestBuilder(String path) {
    // DELETE requests are given no content type, so null is passed.
    super(path, HttpMethod.DELETE, null);
  }
}
