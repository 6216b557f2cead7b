/*
 * An id plus a due time in epoch milliseconds, as AndroidTimerManager compares it; set replaces
 * both.
 */
package com.tcs.la.platform.timer;

public class TimerEvent
{
  private long time;
  private int id;
  
  public long getTime()
  {
    return this.time;
  }
  
  public void set(int id, long time)
  {
    this.id = id;
    this.time = time;
  }
  
  public int getId()
  {
    return this.id;
  }
}
