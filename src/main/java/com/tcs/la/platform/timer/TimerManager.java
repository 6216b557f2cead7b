/*
 * Contract for scheduling TimerEvents, cancelling them by id, starting or stopping, and
 * registering listeners for due events.
 */
package com.tcs.la.platform.timer;

public abstract interface TimerManager
{
  public abstract void start();
  
  public abstract void stop();
  
  public abstract void schedule(TimerEvent event);
  
  public abstract void addListener(TimerListener listener);
  
  public abstract void removeListener(TimerListener listener);
  
  public abstract void cancel(int id);
}
