/*
 * Receives the "message.sent" broadcasts that AndroidSmsSender registers it for, and sorts each
 * one by the result code Android attached to the sent PendingIntent. An intent that reports
 * generic failure, radio off, null PDU or no service is added to pendingIntents. A RESULT_OK
 * intent is removed from the list, and any other code leaves the list unchanged. The list is only
 * touched while holding its own lock.
 */
package com.tcs.la.platform.sms.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.tcs.la.platform.Platform;
import com.tcs.la.platform.sms.SmsSender;

import java.util.ArrayList;

public class AndroidSMSSentMessage extends BroadcastReceiver
{
  /**
   * Intents whose send failed; onReceive reads and changes this list only while holding its
   * monitor.
   */
  private ArrayList pendingIntents = new ArrayList();
  private SmsSender sender = null;
  public final String logTag = "AndroidSMSSentMessage";
  
  public AndroidSMSSentMessage(SmsSender sender)
  {
    this.sender = sender;
  }
  
  public void onReceive(Context context, Intent intent)
  {
    synchronized (this.pendingIntents)
    {
      Platform.getLogger().write(logTag, 3, " Result Code from sendSms = " + getResultCode());
      switch (getResultCode())
      {
      case Activity.RESULT_OK:
        this.pendingIntents.remove(intent);
        break;
      case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
        this.pendingIntents.add(intent);
        break;
      case SmsManager.RESULT_ERROR_RADIO_OFF:
        this.pendingIntents.add(intent);
        break;
      case SmsManager.RESULT_ERROR_NULL_PDU:
        this.pendingIntents.add(intent);
        break;
      case SmsManager.RESULT_ERROR_NO_SERVICE:
        this.pendingIntents.add(intent);
        break;
      }
    }
  }
}
