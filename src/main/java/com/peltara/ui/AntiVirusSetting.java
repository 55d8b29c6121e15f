/*
 * Antivirus preference keys. toString lowercases each name with Locale.US, so AV_MTN becomes
 * "av_mtn" whatever the device locale.
 */
package com.peltara.ui;

import java.util.Locale;

enum AntiVirusSetting {
  ANTIVIRUS,
  AV_FREQUENCY,
  AV_DAY,
  AV_TIME,
  AV_FILE_SCAN,
  AV_MTN;

  @Override
  public String toString() {
    return super.toString().toLowerCase(Locale.US);
  }
}
