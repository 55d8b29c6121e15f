/*
 * Static logger that lazily creates one DebugInitInfo, appends a wall-clock-timestamped entry and
 * saves after every call.
 */
package com.peltara.debug;

import com.peltara.InitInfo;

public class DebugInitInfo extends InitInfo
{

  private DebugInitInfo()
  {
  }

  public static void log(String s)
  {
    if (instance == null)
      instance = new DebugInitInfo();
    instance.addEntry(System.currentTimeMillis(), s);
    instance.save();
  }

  private static DebugInitInfo instance = null;

}
