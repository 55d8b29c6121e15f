/*
 * Task that calls flush on the shared CacheManager singleton, unlike the sibling task that clears
 * it.
 */
package com.peltara.debug;

import com.peltara.utils.CacheManager;

class CacheFlushRunnable
    implements Runnable
{

  CacheFlushRunnable(DebugSettingsActivity debugsettingsactivity)
  {
    activity = debugsettingsactivity;
  }

  public void run()
  {
    CacheManager.getInstance().flush();
  }

  final DebugSettingsActivity activity;
}
