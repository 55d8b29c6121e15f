package com.peltara.modules.wipe;

public enum WipeInitiator
{
  SYNCML_INITIATED("syncml"),
  MICROPUSH_INITIATED("micropush"),
  CLIENT_INITIATED("client");

  private final String mId;

  private WipeInitiator(String paramString)
  {
    this.mId = paramString;
  }

  protected String getId()
  {
    return this.mId;
  }
}
