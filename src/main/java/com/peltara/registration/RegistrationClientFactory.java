/*
 * Keeps one lazily created factory, but getInstance returns a new RegistrationClient, backed by a
 * new RegistrationServiceImpl, on every call.
 */
package com.peltara.registration;

public class RegistrationClientFactory
{
  private static volatile RegistrationClientFactory instance = null;
  
  private RegistrationClientFactory() {}

  public RegistrationClient createClient()
  {
    return new RegistrationClient( new RegistrationServiceImpl() );
  }
  
  public static synchronized RegistrationClient getInstance()
  {
    if ( instance == null )
      instance = new RegistrationClientFactory();
    
    return instance.createClient();
  }
}
