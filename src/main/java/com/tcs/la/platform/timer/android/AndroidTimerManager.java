/*
 * Keeps pending TimerEvents in a list and backs them with one AlarmManager alarm, which targets
 * AndroidTimerReceiver with request code 0 and is set to the earliest future due time. The
 * constructor makes this manager the receiver's static target, so each alarm broadcast reaches
 * onAlarm, which fires the due events and re-arms. schedule and cancel edit the list and then run
 * the same pass, so an event that is already due fires at once, inside schedule. stop only drops
 * the alarm; events stay queued until schedule or cancel runs again.
 */
package com.tcs.la.platform.timer.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tcs.la.platform.timer.TimerEvent;
import com.tcs.la.platform.timer.TimerListener;
import com.tcs.la.platform.timer.TimerManager;

import java.util.Vector;

public class AndroidTimerManager implements TimerManager {
private Vector listeners = new Vector();
  private Vector events = new Vector();

  AlarmManager alarmManager = null;
  Context context;
  AndroidTimerReceiver receiver = null;
  
  public AndroidTimerManager(Context context)
  {
    this.context = context;
    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    AndroidTimerReceiver.setTimer(this);
  }
  
  private void notifyListeners(TimerEvent event)
  {
    if ((this.listeners != null) && (this.listeners.size() > 0))
    {
      for (int i = 0; i < this.listeners.size(); i++){
         ((TimerListener) this.listeners.elementAt(i)).onTimer(event);}    
    }
  }
  
  // Fires all due events and sets the alarm for the earliest remaining one.
  private void rescheduleAlarm()
  {
    Intent intent = new Intent(this.context, AndroidTimerReceiver.class);
    // This intent and request code match the alarm set below, so cancelling here replaces any
    // earlier alarm instead of leaving two.
    PendingIntent pIntent = PendingIntent.getBroadcast(this.context, 0, intent, 0);
    this.alarmManager.cancel(pIntent);
    if (this.events.size() != 0)
    {
      long timeCurrent = System.currentTimeMillis();
      long timeNext = Long.MAX_VALUE;

      for (int i = 0; i < this.events.size(); i++)
      {
        TimerEvent event = (TimerEvent) this.events.get(i);
        if (event.getTime() <= timeCurrent)
        {
          this.events.remove(event);
          // Step back so the event shifted into this slot is still checked.
          i--;
          notifyListeners(event);
        }
        else
          if (event.getTime() < timeNext)
          {
            timeNext = event.getTime();
          }
      }
      // Long.MAX_VALUE still means every event was due and removed, so no alarm is set.
      if (timeNext != Long.MAX_VALUE)
      {
        this.alarmManager.set(AlarmManager.RTC_WAKEUP, timeNext, pIntent);
      }
    }
  }
  
  public void start()
  {
  }
  
  public void cancel(int id)
  {
    for (int i = 0; i < this.events.size(); i++)
    {
      TimerEvent event = ((TimerEvent) this.events.get(i));
      if (event.getId() == id)
      {
	this.events.remove(event);
        i--;
      }
    }
    rescheduleAlarm();
  }
  
  public void schedule(TimerEvent event)
  {
    this.events.add(event);

    rescheduleAlarm();
  }
  
  public void addListener(TimerListener listener)
  {
    this.listeners.addElement(listener);
  }
  
  public void stop()
  {
    Intent intent = new Intent(this.context, AndroidTimerReceiver.class);
    PendingIntent pIntent = PendingIntent.getBroadcast(this.context, 0, intent, 0);
    this.alarmManager.cancel(pIntent);
  }
  
  public void removeListener(TimerListener listener)
  {
    this.listeners.removeElement(listener);
  }
  
  public void onAlarm()
  {
    rescheduleAlarm();
  }
}
