package com.peltara.assessment;

import android.content.Context;

/**
 * Implement to initialize context for the scan engine.
 *
 */
public interface ContextInitializer
{
  /**
   * Receives the Android Context, not a ScanContext.
   */
  void initialize (Context ctx);
}
