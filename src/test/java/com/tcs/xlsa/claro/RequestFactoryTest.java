/*
 * Sends each kind of request built by RequestFactory, namely registration, triggered start, end
 * and report, through a started request manager to a LocationServer on a loopback port, and checks
 * both what the listener receives and what the server recorded. Server-side sessions are prepared
 * by encoding a SUPL INIT push body on the server and parsing it with PushMessage, which gives the
 * lamm id, lamm IP and hash that the follow-up request must carry. The listener puts each
 * completion on a queue that next drains with a timeout. The last test stops the server and swaps
 * in a manager that falls back to an alert SMS carrying the encoded message.
 */
package com.tcs.xlsa.claro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;

import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.tcs.core.util.codec.Base64Util;
import com.tcs.la.common.request.Request;
import com.tcs.la.common.request.RequestListener;
import com.tcs.la.common.request.RequestManager;
import com.tcs.la.common.request.RequestManagerImpl;
import com.tcs.la.common.request.Response;
import com.tcs.la.common.supl.PushMessage;
import com.tcs.la.common.supl.RegistrationResponse;
import com.tcs.la.common.supl.SessionInfo;
import com.tcs.la.common.supl.SuplEndResponse;
import com.tcs.la.common.supl.SuplInit;
import com.tcs.la.common.supl.TriggeredResponse;
import com.tcs.la.common.supl2.AgentMessage;
import com.tcs.la.common.supl2.AreaEventParams;
import com.tcs.la.common.supl2.AreaShapeChoice;
import com.tcs.la.common.supl2.ExtensibleBinaryEnum;
import com.tcs.la.common.supl2.ResultCodeEnum;
import com.tcs.la.common.supl2.SetRegistrationRequest;
import com.tcs.la.common.supl2.SetResult;
import com.tcs.la.common.supl2.StatusCode;
import com.tcs.la.common.trigger.LLAreaTrigger;
import com.tcs.la.common.trigger.PeriodicTrigger;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.location.LocationFix;
import com.tcs.la.platform.settings.SettingsException;
import com.tcs.la.platform.settings.SettingsManager;
import com.tcs.la.platform.settings.SettingsStore;
import com.tcs.la.platform.state.ConfigSettingsStore;
import com.tcs.xlsa.android.AndroidPlatformInitializer;
import com.tcs.xlsa.request.GenericRequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.LocationServer;

/**
 * Requests built by RequestFactory go through the request manager to the stand-in location server
 * and its answers come back to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestFactoryTest {
	private static final int LOOPBACK = 0x7f000001;

	/**
	 * Each completion as a pair: the request, then the Response, null, or the Integer error code.
	 */
	private final LinkedBlockingQueue<Object[]> results = new LinkedBlockingQueue<Object[]>();
	private final RequestListener listener = new RequestListener() {
		public void onError(Request request, int errorCode) {
			results.add(new Object[] { request, errorCode });
		}

		public void onResponse(Request request, Response response) {
			results.add(new Object[] { request, response });
		}
	};
	private RequestManager manager;
	private LocationServer server;

	@Before
	public void setUp() throws Exception {
		AndroidPlatformInitializer.getInstance().initialize(RuntimeEnvironment.getApplication());
		// Port 0 binds a free port; getLammIp gives the address actually bound, which is stored as
		// lamm_ip so that the manager connects to this server.
		server = new LocationServer("127.0.0.1:0");
		server.start();
		Platform.getDeviceService().setProperty("lamm_ip", server.getLammIp());
		startManager(RequestManagerImpl.getInstance());
	}

	@After
	public void tearDown() throws Exception {
		// The manager is stopped before the server so that no request is still in flight when the
		// port closes.
		manager.stop();
		server.stop();
		AndroidPlatformInitializer.getInstance().shutdown();
	}

	private void startManager(RequestManager requestManager) {
		manager = requestManager;
		manager.setListener(listener);
		manager.start();
	}

	/** The next completion: the response (or null), or the error code. */
	private Object next() throws InterruptedException {
		// Fails after 20 s instead of blocking when a request never completes.
		Object[] result = results.poll(20, TimeUnit.SECONDS);
		assertNotNull("no completion", result);
		return result[1];
	}

	private SuplInit push(String body) throws Exception {
		return (SuplInit) PushMessage.parse(body, server.getLammIp());
	}

	@Test
	public void registrationGetsTheServersStatus() throws Exception {
		RequestFactory.sendRegistration(null);
		// The success status is compared by identity, so the decoded response must resolve to the
		// shared ofSuccess instance.
		assertSame(StatusCode.ofSuccess(), ((RegistrationResponse) next()).status);
		assertNotNull(server.await("msSETREGISTRATIONREQUEST", 0));

		// From here the server answers registrations with status code 1 instead of success.
		server.setRegistrationStatus(StatusCode.ofCode1());
		Vector<SessionInfo> sessions = new Vector<SessionInfo>();
		SessionInfo open = new SessionInfo();
		open.setLammIp(LOOPBACK);
		open.setLammId(7);
		open.setLocalId(3);
		sessions.add(open);
		RequestFactory.sendRegistration(sessions);
		assertEquals(1, ((RegistrationResponse) next()).status.value);
		SetRegistrationRequest sent =
				(SetRegistrationRequest) server.await("msSETREGISTRATIONREQUEST", 0).body;
		// The one open session given to sendRegistration is in the session list the server
		// decoded.
		assertEquals(1, sent.sessionList.getLength());
		assertEquals(RequestFactory.getDeviceType().value, sent.setInformation.type.value);
	}

	@Test
	public void periodicStartArmsTheTriggerWithTheFixSeries() throws Exception {
		// Five reports at 60 s intervals, as the trigger fields checked below show.
		server.setPeriodic(5, 60);
		String body = server.suplInit(42, 0, 0, 20, -1);
		SuplInit init = push(body);
		// Trigger type zero marks the periodic case; the area test gets type one.
		assertSame(ExtensibleBinaryEnum.getZero(), init.triggerType);

		RequestFactory.sendTriggeredStartRequest(init.sessionInfo.getLammId(), init.sessionInfo.getLammIp(), 3,
				init.hash);
		PeriodicTrigger trigger = new PeriodicTrigger();
		// Copies the interval, report count and end type from the response into the trigger.
		RequestFactory.applyTrigger((TriggeredResponse) next(), trigger);
		assertEquals(60, trigger.minEvalInterval);
		assertEquals(5, trigger.endAlerts);
		assertEquals(1, trigger.endType);

		LocationServer.Received start = server.await("msSUPLTRIGGEREDSTART", 0);
		assertEquals(42, start.lammId);
		assertEquals(3, start.localId);
		// The start carries the hash of the push body it answers, which the server checks against
		// that body.
		assertTrue(server.checkHash(body, start.hash));
	}

	@Test
	public void areaStartArmsTheTriggerWithTheCircle() throws Exception {
		// The values the asserts below read back: centre -23.5, -46.625, radius 500, interval 30
		// and 4 reports.
		server.setArea(3, -23.5, -46.625, 500, 30, 4);
		SuplInit init = push(server.suplInit(43, 1, 0, -1, -1));
		assertSame(ExtensibleBinaryEnum.getOne(), init.triggerType);

		// The lamm IP is given as LOOPBACK because the server is bound on 127.0.0.1.
		RequestFactory.sendTriggeredStartRequest(43, LOOPBACK, 4, init.hash);
		LLAreaTrigger trigger = new LLAreaTrigger();
		TriggeredResponse resp = (TriggeredResponse) next();
		RequestFactory.applyTrigger(resp, trigger);
		assertEquals(-23.5, trigger.lat, 1e-4);
		assertEquals(-46.625, trigger.lon, 1e-4);
		assertEquals(500, trigger.radius, 0);
		// leaving the area
		assertEquals(1, trigger.areaEventType);
		assertEquals(30, trigger.minEvalInterval);
		assertEquals(4, trigger.endAlerts);

		// a first area of another shape is shown, and arms no circle
		AreaShapeChoice other = new AreaShapeChoice();
		// Choice 2 with an opaque one-byte body, a shape other than the circle that armed the
		// trigger above.
		other.setElement(2, new Asn1OpenType(new byte[] {1}, 0, 1));
		((AreaEventParams) resp.triggerInfo.getElement()).geographicTargetAreaList.shapes[0] = other;
		// getContent still renders the area part when the first shape is not a circle.
		assertTrue(resp.getContent().contains("[Area]"));
		LLAreaTrigger unarmed = new LLAreaTrigger();
		RequestFactory.applyTrigger(resp, unarmed);
		// applyTrigger sets no circle from such a shape, so radius keeps its initial 0.
		assertEquals(0, unarmed.radius, 0);
	}

	@Test
	public void singleLocateEndCarriesThePosition() throws Exception {
		String body = server.suplInit(44, -1, 0, 10, 60);
		SuplInit init = push(body);
		LocationFix fix = new LocationFix();
		// a fix taken a day ago carries its own time
		long taken = System.currentTimeMillis() - 86400000L;
		fix.update(-46.625, -23.5, 0, 20, 10, 68, taken, 0, 0, 760);

		// A single locate ends with the fix and no status code, echoing the hash of the push body.
		RequestFactory.sendEndRequest(44, init.sessionInfo.getLammIp(), 2, fix, null, init.hash);
		// no answer is expected: the request completes without a response
		assertNull(next());
		LocationServer.Received end = server.await("msSUPLEND", 0);
		assertEquals(44, end.lammId);
		assertEquals(-23.5, end.lat, 1e-4);
		assertEquals(-46.625, end.lon, 1e-4);
		// With no status code given, the server records -1.
		assertEquals(-1, end.status);
		assertEquals(new SimpleDateFormat("yyMMddHHmmZ").format(new Date(taken)),
				((SetResult) end.body).position.timestamp.value);
		assertTrue(server.checkHash(body, end.hash));
	}

	@Test
	public void reportIsKeptOrEndedByTheServer() throws Exception {
		RequestFactory.sendReportRequest(45, LOOPBACK, 5, null, ResultCodeEnum.getCode4());
		// The report completes without a response, and the server records result code 4.
		assertNull(next());
		assertEquals(4, server.await("msSUPLREPORT", 0).status);

		server.setEndReports(true);
		RequestFactory.sendReportRequest(45, LOOPBACK, 5, null, ResultCodeEnum.getCode4());
		// Once the server ends reports, the same report completes with a SUPL END naming lamm id
		// 45.
		assertEquals(45, ((SuplEndResponse) next()).sessionInfo.getLammId());
	}

	@Test
	public void withoutServerTheFallbackManagerSendsAnAlertSms() throws Exception {
		// The port is closed, so the socket path has no server to reach.
		server.stop();
		SettingsManager settings = (SettingsManager) Platform.getDeviceService();
		final SettingsStore config = new ConfigSettingsStore("/res/raw/configuration.xml");
		// Wraps the shipped configuration so that sms_failback reads true and every other key is
		// read from the file; set does nothing.
		settings.registerStore("CONFIGURATION", new SettingsStore() {
			public Object get(String key) throws SettingsException {
				return "sms_failback".equals(key) ? "true" : config.get(key);
			}

			public void set(String key, Object value) {
			}
		});
		manager.stop();
		// The running manager is stopped first so that only the new one, with the SMS fallback,
		// handles the end request.
		startManager(GenericRequestManager.getInstance());
		try {
			RequestFactory.sendEndRequest(46, LOOPBACK, 6, null, StatusCode.ofCode11(), null);
			assertNull(next());
		} finally {
			// Restores the real configuration even when an assertion fails, so teardown runs with
			// the shipped values.
			settings.registerStore("CONFIGURATION", config);
		}
		ShadowSmsManager.TextSmsParams sms =
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(config.get("short_code"), sms.getDestinationAddress());
		assertTrue(sms.getText().startsWith("ALERT:"));
		// the text holds the frame that the socket would carry
		AgentMessage sent = new AgentMessage();
		// Removes the 6-character ALERT: prefix, Base64-decodes the rest and PER-decodes it
		// unaligned, which gives back the message that the socket would have carried.
		sent.decode(new Asn1PerDecodeBuffer(Base64Util.decode(sms.getText().substring(6)), false));
		assertEquals("msSUPLEND", sent.message.getElemName());
		// The end went out with status code 11, as passed to sendEndRequest.
		assertEquals(11, ((SetResult) sent.message.getElement()).statusCode.value);
	}
}
