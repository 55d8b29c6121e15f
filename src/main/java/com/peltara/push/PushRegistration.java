package com.peltara.push;

/**
 * A push channel of the device: its registration id and the kind of push it is ("GCM", "ADM",
 * "SMS").
 */
public class PushRegistration
{
  private final String registrationId;
  private final String type;

  public PushRegistration( String registrationId, String type )
  {
    this.registrationId = registrationId;
    this.type = type;
  }

  public String getRegistrationId()
  {
    return registrationId;
  }

  public String getType()
  {
    return type;
  }
}
