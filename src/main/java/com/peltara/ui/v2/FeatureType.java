/*
 * Three feature kinds whose toString is the constant name in lower case, for example av_file_scan.
 */
package com.peltara.ui.v2;

import java.util.Locale;

enum FeatureType
{
  ANTIVIRUS,  AV_FILE_SCAN,  BACKUP;
  
  private FeatureType() {}
  
  public String toString()
  {
    return super.toString().toLowerCase(Locale.US);
  }
}
