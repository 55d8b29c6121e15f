/*
 * Named background thread that clears old quarantined MtnManager entries and then synchronizes
 * apps in AppMetaStore.
 */
package com.peltara.debug;

import com.peltara.AppLogger;
import com.peltara.appmetadata.MtnManager;
import com.peltara.appmetadata.store.AppMetaStore;

class MtnSyncThread extends Thread
{

  MtnSyncThread(MtnSyncRunnable mtnsyncrunnable, String s)
  {
    super(s);
    task = mtnsyncrunnable;
  }

  public void run()
  {
    // A RuntimeException from either call is logged instead of ending the thread with an uncaught
    // error; if the first call throws, synchronizeApps is skipped.
    try
    {
      (MtnManager.getInstance()).clearOldQuarantinedEntries();
      (AppMetaStore.getInstance()).synchronizeApps();
    }
    catch (RuntimeException runtimeexception)
    {
      AppLogger.logError("Unexpected MTN error", runtimeexception);
    }
  }

  final MtnSyncRunnable task;
}
