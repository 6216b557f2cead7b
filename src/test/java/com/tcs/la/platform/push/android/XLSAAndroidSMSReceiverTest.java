/*
 * Feeds SMS_RECEIVED broadcasts to XLSAAndroidSMSReceiver and checks that only texts starting with
 * the configured prefix reach the push listener, with the prefix removed. A push manager holding
 * an SmsPushAdapter and a listener that collects bodies is started before each test. The receive
 * helper builds a 3GPP SMS-DELIVER PDU from Android's own SUBMIT encoding; a separate test checks
 * AndroidSmsSender against the shadow SmsManager.
 */
package com.tcs.la.platform.push.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import com.tcs.la.platform.push.BasePushManagerImpl;
import com.tcs.la.platform.push.PushListener;
import com.tcs.la.platform.push.PushMessage;
import com.tcs.la.platform.sms.android.AndroidSmsSender;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class XLSAAndroidSMSReceiverTest {
	private final List<String> bodies = new ArrayList<String>();

	@Before
	public void setUp() {
		BasePushManagerImpl manager = new BasePushManagerImpl();
		manager.addAdapter(new SmsPushAdapter());
		manager.addListener(new PushListener() {
			public void onMessage(PushMessage message) {
				bodies.add(message.getBody());
			}
		});
		manager.start();
		// The prefix is set through a static method, so each test sets it again before receiving.
		XLSAAndroidSMSReceiver.setPrefix("PUSH:");
	}

	@Test
	public void aPrefixedSmsReachesTheListenerWithoutThePrefix() {
		receive("PUSH:AAcBAAA=");
		assertEquals(1, bodies.size());
		assertEquals("AAcBAAA=", bodies.get(0));
	}

	@Test
	public void anSmsWithoutThePrefixIsLeftAlone() {
		// The prefix appears only mid-text, and a text that does not start with it produces no
		// message.
		receive("Hello PUSH:AAcBAAA=");
		assertEquals(0, bodies.size());
	}

	@Test
	public void anSmsSentWithAPortGoesThroughTheDefaultServiceCentre() {
		AndroidSmsSender sender = new AndroidSmsSender();
		sender.register(RuntimeEnvironment.getApplication());
		sender.sendMessage("5550100", "7275", "echo");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5550100", sms.getDestinationAddress());
		// A null service-centre address in the sent message means the default service centre.
		assertNull(sms.getScAddress());
	}

	/** Delivers text as an SMS_RECEIVED broadcast carrying one SMS-DELIVER PDU. */
	private void receive(String text) {
		// A submit PDU to 5550100 turned into a deliver PDU from it: first octet 0x04, no message
		// reference, and a time stamp after the coding scheme.
		byte[] submit = SmsMessage.getSubmitPdu(null, "5550100", text, false).encodedMessage;
		// submit[2] is the address length in digits, and the digits pack two to a byte from index
		// 4; for the seven digits of 5550100 that is 4 bytes, so addressEnd is 8.
		int addressEnd = 4 + (submit[2] + 1) / 2;
		// The SUBMIT loses its message-reference byte, and the DELIVER gains a leading
		// service-centre length byte and a 7-byte time stamp, so the result is 7 bytes longer than
		// submit.
		byte[] pdu = new byte[submit.length - 1 + 1 + 7];
		// pdu[0] stays 0, an empty service-centre address, and pdu[1] is the DELIVER first octet.
		pdu[1] = 0x04;
		// Copies the address length, address type, address digits, protocol id and coding scheme,
		// which are addressEnd bytes starting at index 2.
		System.arraycopy(submit, 2, pdu, 2, addressEnd - 2 + 2);
		// The user-data length and text follow the 7 time-stamp bytes, which are left as zeros.
		System.arraycopy(submit, addressEnd + 2, pdu, addressEnd + 2 + 7, submit.length - addressEnd - 2);
		Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		intent.putExtra("pdus", new Object[] { pdu });
		intent.putExtra("format", "3gpp");
		new XLSAAndroidSMSReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
	}
}
