package com.tcs.la.platform.push.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Receives SMS_RECEIVED. A message whose text starts with the prefix is a push: the text after
 * the prefix goes to the started SmsPushAdapter. Other messages are left alone.
 */
public class XLSAAndroidSMSReceiver extends BroadcastReceiver {
	private static String prefix = "";
	private static SmsPushAdapter adapter;

	public static void setPrefix(String prefix) {
		XLSAAndroidSMSReceiver.prefix = prefix;
	}

	static void setAdapter(SmsPushAdapter adapter) {
		XLSAAndroidSMSReceiver.adapter = adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			return;
		}
		// A long message arrives in parts; its text is the parts in order.
		StringBuilder text = new StringBuilder();
		for (SmsMessage part : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			if (part != null && part.getMessageBody() != null) {
				text.append(part.getMessageBody());
			}
		}
		String body = text.toString();
		SmsPushAdapter target = adapter;
		if (target != null && body.startsWith(prefix)) {
			target.deliver(body.substring(prefix.length()));
		}
	}
}
