/*
 * Holds the values produced by a registration: user ID, access and refresh tokens, server URL,
 * email and password. The constructor and setters are package-private, so only
 * registration-package code fills it, while the getters are public. Any field that is not set
 * stays null.
 */
package com.peltara.registration;

public class RegistrationResult 
{
  private String userId, accessToken, refreshToken, 
    serverUrl, email, password;
  
  RegistrationResult()
  {
    
  }
  
  void setUserId( String userId )
  {
    this.userId = userId;
  }

  public String getUserId()
  {
    return userId;
  }

  void setAccessToken( String accessToken )
  {
    this.accessToken = accessToken;
  }

  public String getAccessToken()
  {
    return accessToken;
  }

  void setRefreshToken( String refreshToken )
  {
    this.refreshToken = refreshToken;
  }

  public String getRefreshToken()
  {
    return refreshToken;
  }

  void setServerUrl( String serverUrl )
  {
    this.serverUrl = serverUrl;
  }

  public String getServerUrl()
  {
    return serverUrl;
  }

  void setEmail( String email )
  {
    this.email = email;
  }

  public String getEmail()
  {
    return email;
  }

  void setPassword( String password )
  {
    this.password = password;
  }

  public String getPassword()
  {
    return password;
  }
}
