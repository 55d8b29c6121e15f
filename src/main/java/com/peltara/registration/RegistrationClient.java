package com.peltara.registration;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.LookoutApplication;

/**
 * Registers the device through a {@link RegistrationService} and keeps the result of the last
 * successful registration (user id, tokens, server URL, email), which the server requests read.
 */
public class RegistrationClient
{
  private static final String PREFS = "registration";

  private final RegistrationService service;

  public RegistrationClient( RegistrationService service )
  {
    this.service = service;
  }

  public RegistrationResult register( String email, String password, boolean newAccount,
      boolean validatedEmail, String stubUserId ) throws RegistrationException
  {
    return save( service.register( email, password, newAccount, validatedEmail, stubUserId ) );
  }

  /** Registers as a stub user. */
  public RegistrationResult register() throws RegistrationException
  {
    return save( service.register() );
  }

  /**
   * The result of the last successful registration, or null when the device has none.
   */
  public static RegistrationResult getSavedResult()
  {
    SharedPreferences prefs = prefs();
    if ( !prefs.contains( "user_id" ) )
      return null;
    RegistrationResult result = new RegistrationResult();
    result.setUserId( prefs.getString( "user_id", null ) );
    result.setAccessToken( prefs.getString( "access_token", null ) );
    result.setRefreshToken( prefs.getString( "refresh_token", null ) );
    result.setServerUrl( prefs.getString( "server_url", null ) );
    result.setEmail( prefs.getString( "email", null ) );
    return result;
  }

  private static RegistrationResult save( RegistrationResult result )
  {
    prefs().edit().putString( "user_id", result.getUserId() )
        .putString( "access_token", result.getAccessToken() )
        .putString( "refresh_token", result.getRefreshToken() )
        .putString( "server_url", result.getServerUrl() )
        .putString( "email", result.getEmail() ).commit();
    return result;
  }

  private static SharedPreferences prefs()
  {
    return LookoutApplication.getContext().getSharedPreferences( PREFS, Context.MODE_PRIVATE );
  }
}
