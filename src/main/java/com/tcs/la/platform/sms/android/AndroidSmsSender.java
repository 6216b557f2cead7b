/*
 * Sends plain text SMS through the default SmsManager and routes the sent callback back to an
 * AndroidSMSSentMessage receiver. register must run first. It stores the Context that sendMessage
 * passes to PendingIntent.getBroadcast, and it registers the receiver for "message.sent", the
 * action of every sent intent built here. unregister removes that receiver from the same context.
 */
package com.tcs.la.platform.sms.android;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.tcs.la.platform.sms.SmsSender;

public class AndroidSmsSender implements SmsSender
{
  private Context context = null;
  private AndroidSMSSentMessage sentReceiver = null;
  
  public void register(Context context)
  {
    this.context = context;
    this.sentReceiver = new AndroidSMSSentMessage(this);
    if (context != null)
    {
      IntentFilter sentFilter = new IntentFilter("message.sent");
      context.registerReceiver(this.sentReceiver, sentFilter);
    }
  }
  
  /**
   * Undoes register: the sent receiver is unregistered from the context register was given.
   */
  public void unregister()
  {
    if (context != null)
    {
      context.unregisterReceiver(this.sentReceiver);
    }
  }
  
  public void sendMessage(String number, String port, String text)
  {
    SmsManager smsManager = SmsManager.getDefault();

    Intent sentIntent = new Intent("message.sent");
    sentIntent.putExtra("msg", text);
    sentIntent.putExtra("dest", number);
    sentIntent.putExtra("src", port);

    Intent deliveryIntent = new Intent("message.delivered");
    // FLAG_CANCEL_CURRENT cancels an earlier PendingIntent with the same action and request code,
    // so fresh codes keep a previous send's callback alive while it waits for its result.
    int sentIntentUniqueID=UniqueIdGenerator.nextId();
    PendingIntent sentPi = PendingIntent.getBroadcast(context, sentIntentUniqueID, sentIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    int deliveryIntentUniqueID = UniqueIdGenerator.nextId();
    PendingIntent deliveryPi = PendingIntent.getBroadcast(context, deliveryIntentUniqueID, deliveryIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    
	smsManager.sendTextMessage(number, null, text, sentPi, deliveryPi);
  }
}
