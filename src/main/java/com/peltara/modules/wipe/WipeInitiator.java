package com.peltara.modules.wipe;

public enum WipeInitiator
{
  SYNCML_INITIATED("syncml"),
  MICROPUSH_INITIATED("micropush"),
  CLIENT_INITIATED("client");

  private final String mId;

  private WipeInitiator(String id)
  {
    this.mId = id;
  }

  protected String getId()
  {
    return this.mId;
  }
}
