package com.peltara.security;

import com.peltara.assessment.AbstractScanContext;

/**
 * Scan options telling whether signatures and content are checked.
 *
 * @see AbstractScanContext
 *
 */
public class ScanOptions extends AbstractScanContext {
  private boolean checkSignature;
  private boolean checkContent;

  public ScanOptions (boolean checkSignature, boolean checkContent) {
    this.checkSignature = checkSignature;
    this.checkContent = checkContent;
  }

  /**
   * Package-private, so only classes in this package, such as ResourceScanner, read these flags.
   */
  boolean isCheckSignature() {
    return checkSignature;
  }

  boolean isCheckContent() {
    return checkContent;
  }
}
