package com.peltara.registration;

public class RegistrationException extends Exception
{
  /**
   * Tells callers whether retrying may succeed; every throw in RegistrationServiceImpl except the
   * offline case passes false.
   */
  private final boolean retryable;
  private final String detail;
  
  public RegistrationException( boolean retryable, String message )
  {
    super( message );
    this.retryable = retryable;
    this.detail = null;
  }

  /**
   * Only this constructor sets detail; the others leave it null.
   */
  public RegistrationException( boolean retryable, String message, String detail )
  {
    super( message );
    this.retryable = retryable;
    this.detail = detail;
  }

  public RegistrationException( boolean retryable, String message, Throwable cause )
  {
    super( message, cause );
    this.retryable = retryable;
    this.detail = null;
  }
  
  /**
   * Returns true if the failed operation may succeed if retried,
   * and false otherwise.
   * 
   * @return true if the failure may be retried, false otherwise
   */
  public boolean isRetryable()
  {
    return this.retryable;
  }
  
  /**
   * Returns additional detail provided with the error.
   * 
   * @return the detail provided with the error, or null if none
   */
  public String getDetail()
  {
    return detail;
  }
}
