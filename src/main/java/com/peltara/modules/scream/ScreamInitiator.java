package com.peltara.modules.scream;

public enum ScreamInitiator
{
  SYNCML_INITIATED("syncml"),
  MICROPUSH_INITIATED("micropush"),
  CLIENT_INITIATED("client");
  
  /**
   * A short string id per initiator; getId is protected, so only this package can read it.
   */
  private final String mId;
  
  private ScreamInitiator(String id)
  {
    this.mId = id;
  }
  
  protected String getId()
  {
    return this.mId;
  }
}
