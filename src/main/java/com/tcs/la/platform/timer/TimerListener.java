/*
 * Callback run for each TimerEvent once its due time has passed.
 */
package com.tcs.la.platform.timer;

public abstract interface TimerListener
{
  public abstract void onTimer(TimerEvent event);
}
