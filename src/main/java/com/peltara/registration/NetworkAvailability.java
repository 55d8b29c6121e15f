/*
 * Wraps BackgroundWorker's network check in an instance that callers can inject.
 */
package com.peltara.registration;

import com.peltara.utils.BackgroundWorker;

public class NetworkAvailability
{
  public boolean isNetworkAvailable()
  {
    return BackgroundWorker.getInstance().hasNetwork();
  }
}
