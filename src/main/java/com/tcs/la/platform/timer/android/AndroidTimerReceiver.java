/*
 * Forwards each broadcast it receives to the AndroidTimerManager last passed to setTimer, which is
 * held statically; until one is set, broadcasts are ignored.
 */
package com.tcs.la.platform.timer.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AndroidTimerReceiver extends BroadcastReceiver
{
  static AndroidTimerManager timer=null;


  public static void setTimer(AndroidTimerManager timer)
  {
    AndroidTimerReceiver.timer = timer;
  }
  
  public void onReceive(Context context, Intent intent)
  {
    if (timer != null)
      timer.onAlarm();
  }
}
