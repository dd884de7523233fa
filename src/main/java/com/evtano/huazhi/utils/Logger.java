/*
 * Error logging to Android Log, active only while i stays 0.
 */
package com.evtano.huazhi.utils;

import android.util.Log;

public class Logger
{
  public static int i = 0;

  public static void e(String tag, String msg)
  {
    if (i == 0)
      Log.e(tag, msg);
  }
}
