/*
 * Task that calls clear on the shared CacheManager singleton on whichever thread runs it.
 */
package com.peltara.debug;

import com.peltara.utils.CacheManager;

class CacheClearRunnable
    implements Runnable
{

  CacheClearRunnable(DebugSettingsActivity debugsettingsactivity)
  {
    activity = debugsettingsactivity;
  }

  public void run()
  {
    CacheManager.getInstance().clear();
  }

  final DebugSettingsActivity activity;
}
