package com.tcs.la.common.supl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tcs.la.common.supl2.FiveValueEnum;
import com.tcs.la.common.supl2.StatusCode;
import com.tcs.la.platform.network.StreamConnection;
import com.tcs.la.platform.push.PushException;
import com.tcs.xlsa.android.AndroidPlatformInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import standin.LocationServer;

/**
 * Push bodies made by the stand-in location server, parsed as the controller parses them, and
 * frames read from a connection.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	private LocationServer server;

	@Before
	public void setUp() throws Exception {
		AndroidPlatformInitializer.getInstance().initialize(RuntimeEnvironment.getApplication());
		server = new LocationServer("127.0.0.1:0");
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		AndroidPlatformInitializer.getInstance().shutdown();
	}

	@Test
	public void suplInitCarriesSessionNotificationAndQop() throws Exception {
		// Arguments are session 5, trigger -1 (single locate, hence the null triggerType),
		// notification type 2, accuracy code 20 and maximum age 60, in the order AgentHost passes
		// them.
		String body = server.suplInit(5, -1, 2, 20, 60);
		SuplInit init = (SuplInit) PushMessage.parse(body, server.getLammIp());
		assertTrue(init.isValid());
		assertEquals(5, init.sessionInfo.getLammId());
		assertEquals(0x7f000001, init.sessionInfo.getLammIp());
		assertNull(init.triggerType);
		assertSame(FiveValueEnum.twoInstance(), init.notifType);
		assertEquals(20, init.qop.horizontalAccuracy.value);
		assertEquals(60, init.qop.maxLocationAge.value);
		// The hash the parse stores in init.hash must match what the server computes over the same
		// body.
		assertTrue(server.checkHash(body, init.hash));
	}

	@Test
	public void triggeredStopCarriesItsStatus() throws Exception {
		// A stop for session 6 parses as message type 5, and status 102 comes back as the same
		// shared instance.
		PushMessage stop = PushMessage.parse(server.triggeredStop(6, StatusCode.ofCode102()), "key");
		assertEquals(5, stop.msgType);
		assertEquals(6, stop.sessionInfo.getLammId());
		assertSame(StatusCode.ofCode102(), ((TriggeredStopMessage) stop).status);
	}

	@Test
	public void brokenBodyIsRejected() throws Exception {
		String body = server.suplInit(5, 0, 0, -1, -1);
		try {
			// Both a body cut to its first eight characters and a body of '%' characters must
			// raise PushException rather than return a partial message.
			PushMessage.parse(body.substring(0, 8), "key");
			fail();
		} catch (PushException expected) {
		}
		try {
			PushMessage.parse("%%%", "key");
			fail();
		} catch (PushException expected) {
		}
	}

	/** A connection whose input hands out one byte per read, as a slow network may. */
	private static class TrickleConnection implements StreamConnection {
		/**
		 * Collects what send writes, so the test can feed those bytes back through in.
		 */
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in;

		public void open() {
		}

		public void close() {
		}

		public OutputStream getOutputStream() {
			return out;
		}

		public InputStream getInputStream() {
			return in;
		}
	}

	@Test
	public void frameArrivingInPiecesIsReadWhole() throws Exception {
		SuplEndRequest end = new SuplEndRequest();
		end.sessionInfo = new SessionInfo();
		end.sessionInfo.setLammId(9);
		end.sessionInfo.setLammIp(0x7f000001);
		end.sessionInfo.setLocalId(1);
		end.sessionInfo.setPhoneNumber("5550123");
		end.status = StatusCode.ofCode11();
		TrickleConnection conn = new TrickleConnection();
		end.send(conn);
		// The input is set only after send, because it replays exactly the bytes send wrote.
		conn.in = new ByteArrayInputStream(conn.out.toByteArray()) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				// Caps each read at one byte, so receive only gets a whole frame if it keeps
				// reading until the frame is complete.
				return super.read(b, off, Math.min(len, 1));
			}
		};

		// The request's own bytes decode as a SuplEndResponse that carries the same session id,
		// phone number and status.
		SuplEndResponse resp = (SuplEndResponse) end.receive(conn);
		assertEquals(9, resp.sessionInfo.getLammId());
		assertEquals("5550123", resp.sessionInfo.getPhoneNumber());
		assertSame(StatusCode.ofCode11(), resp.status);
	}
}
