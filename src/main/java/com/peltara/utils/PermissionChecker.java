package com.peltara.utils;

import com.peltara.LookoutApplication;

/**
 * Checks whether the conditions for running the application are met.
 * 
 * This class expects to run in an Android environment.
 */
public class PermissionChecker {

  private final PlayServicesChecker primaryChecker;
  private final DeviceConditionChecker secondaryChecker;

  private static PermissionChecker sInstance = null;

  /**
   * Returns a singleton instance.
   * 
   * @return a singleton instance
   */
  public synchronized static PermissionChecker getInstance() {
    if (sInstance == null) {
      sInstance = new PermissionChecker(new PlayServicesChecker(), DeviceConditionChecker.getInstance());
    }
    return sInstance;
  }

  /**
   * Protected so subclasses can pass their own checkers instead of the singletons.
   */
  protected PermissionChecker(PlayServicesChecker primaryChecker, DeviceConditionChecker secondaryChecker) {
    this.primaryChecker = primaryChecker;
    this.secondaryChecker = secondaryChecker;
  }

  /**
   * Returns true if both the primary and the secondary check pass. Both checks are always
   * performed.
   * 
   * @return true if both checks pass
   */
  public boolean isReady() {
    // Both results are held in locals so that && cannot short-circuit away the second check.
    final boolean primaryOk = primaryChecker.isAvailable(LookoutApplication.getContext());
    final boolean secondaryOk = secondaryChecker.isMet(LookoutApplication.getContext());
    return primaryOk && secondaryOk;
  }

  /**
   * Checks only the primary condition; the secondary one is not consulted.
   */
  public boolean hasPrimary() {
    return primaryChecker.isAvailable(LookoutApplication.getContext());
  }

}
