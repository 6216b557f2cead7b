/*
 * Runs the SMS fallback, MDN echo and update page tests with switched.xml in place of the app's
 * configuration. configuration must be called before each launch or registered, because it brings
 * up the platform and registers the store that the service will find; it is repeated before every
 * new launch in a test. Outgoing SMS are read from the SmsManager shadow's last sent message. That
 * message is cleared between checks so that the next wait matches only a new SMS. Screens the app
 * starts are taken from the started activities and opened as the system would open them.
 */
package com.tcs.xlsa.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.CheckBox;

import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.tcs.cr.claro.localizame.agent.R;
import com.tcs.la.common.supl2.AgentMessage;
import com.tcs.xlsa.ui.android.SMSPermitActivity;

import java.util.Base64;

import org.junit.Test;

/** Jobs 8 to 10: SMS fallback, MDN echo and app update, with their configuration switched on. */
public class SwitchJobsTest extends AppHost {
	/**
	 * Class path resource read by the ConfigSettingsStore that stands in for the CONFIGURATION
	 * store.
	 */
	private static final String SWITCHED = "/com/tcs/xlsa/jobs/switched.xml";

	@Test
	public void withSmsFallbackAndNoServerReportsAndEndsGoAsAlertSmsToTheShortCode() throws Exception {
		configuration(SWITCHED);
		registered();
		server.setPeriodic(5, 60);
		push(server.suplInit(51, 0, 0, -1, -1));
		received("msSUPLTRIGGEREDSTART");
		// With the server stopped after the triggered start, the session stays live on the app but
		// has no connection for its report.
		server.stop();
		locate(9.9, -84.1);
		// The SMS body decodes back to the same kind of frame that would have gone to the server.
		assertEquals("msSUPLREPORT", alert());
		// The push reaches the app as an SMS broadcast, not over the server's connection.
		push(server.suplInit(52, -1, 0, -1, -1));
		locate(9.91, -84.1);
		assertEquals("msSUPLEND", alert());
	}

	@Test
	public void withoutPhoneNumberTheSmsPermitScreenAsksAndOnlyAllowSendsTheEchoSms() throws Exception {
		// No phoneNumber call here: with no line number, the app asks for the SMS permit.
		configuration(SWITCHED);
		launch();
		click(permitScreen(), R.id.denyButton);
		settle();
		// settle waits for the app's threads after the deny, so null here means no SMS was sent,
		// not that none was sent yet.
		assertNull(sentSms());
		// Asked again at the next start; allowed and remembered
		stopService();
		configuration(SWITCHED);
		launch();
		SMSPermitActivity screen = permitScreen();
		((CheckBox) screen.findViewById(R.id.smsPremitSetting)).setChecked(true);
		click(screen, R.id.allowButton);
		await("the echo SMS", () -> sentSms() != null);
		assertEquals("5550100", sentSms().getDestinationAddress());
		assertTrue(sentSms().getText().startsWith("echo.mdn:"));
		// Remembered: the next start sends it without asking
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		stopService();
		configuration(SWITCHED);
		launch();
		await("the echo SMS", () -> sentSms() != null);
		// This start opened no permit screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aPushWithAnotherAgentVersionOpensTheUpdatePageOncePerUt3() throws Exception {
		configuration(SWITCHED);
		registered();
		// A version that differs from the app's makes the next push start the update page.
		server.setAgentVersion("9.0.0.0");
		push(server.suplInit(61, -1, 0, -1, -1));
		Intent page = started();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://127.0.0.1:8080/update", page.getDataString());
		// The page does not stop the session: the app still locates and ends it.
		locate(9.9, -84.1);
		received("msSUPLEND");
		push(server.suplInit(62, -1, 0, -1, -1));
		locate(9.9, -84.1);
		received("msSUPLEND");
		// A second push within the same period starts no page.
		assertNull(shadowOf(app).getNextStartedActivity());
		// A full timer_ut3 period on the app's clock lets the next push open the page again.
		pass(86400);
		push(server.suplInit(63, -1, 0, -1, -1));
		assertEquals("http://127.0.0.1:8080/update", started().getDataString());
	}

	private SMSPermitActivity permitScreen() throws InterruptedException {
		Intent screen = started();
		assertEquals("com.tcs.xlsa.ui.android.SMSPermit", screen.getAction());
		return open(SMSPermitActivity.class, screen).get();
	}

	private static void click(SMSPermitActivity screen, int button) {
		screen.findViewById(button).performClick();
	}

	/** The next "ALERT:" SMS to the short code; gives the kind of the message it carries. */
	private String alert() throws Exception {
		// alert first waits for the SMS, then clears it after reading, so the next alert waits for
		// a new one.
		await("an ALERT SMS", () -> sentSms() != null);
		assertEquals("5550100", sentSms().getDestinationAddress());
		String text = sentSms().getText();
		assertTrue(text.startsWith("ALERT:"));
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		AgentMessage message = new AgentMessage();
		// substring(6) drops the six characters of "ALERT:". The rest is Base64 for the MIME
		// decoder, whose bytes are PER-decoded into an AgentMessage.
		message.decode(new Asn1PerDecodeBuffer(Base64.getMimeDecoder().decode(text.substring(6)), false));
		return message.message.getElemName();
	}
}
