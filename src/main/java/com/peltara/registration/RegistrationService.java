package com.peltara.registration;

public interface RegistrationService
{  
  /**
   * Throws RegistrationException on failure; its retryable flag says whether retrying may help.
   */
  RegistrationResult register( String email, String password, boolean newAccount, boolean validatedEmail, String stubUserId ) 
      throws RegistrationException;
  
  /**
   * Register as a stub user.
   * @return a RegistrationResult encapsulating the associated user data. 
   * @throws RegistrationException on any failure. Check the retryable field of this exception
   * to see if the failure can reasonably be expected to succeed if retried.
   */
  RegistrationResult register() throws RegistrationException;

}
