/*
 * Runs the periodic and area session tests. Each test registers, sets the trigger on the server,
 * and pushes a session whose second argument matches that trigger: 0 after setPeriodic, 1 after
 * setArea. Each report is driven by locate, which moves the app's clock a second at a time until
 * GPS is requested and then gives a fix one second later. When no report is expected, settle lets
 * the app's threads finish first, and then the server is polled for a frame.
 */
package com.tcs.xlsa.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tcs.la.common.supl2.SetRegistrationRequest;

import standin.LocationServer;

import org.junit.Test;

/** Jobs 4 to 7: periodic and area sessions. */
public class TriggerJobsTest extends AppHost {

	@Test
	public void aPeriodicSessionReportsAtItsIntervalUntilItsCountRunsOut() throws Exception {
		registered();
		server.setPeriodic(3, 60);
		String push = server.suplInit(11, 0, 0, -1, -1);
		push(push);
		// checkHash pairs the pushed text with the hash that the triggered start carries.
		assertTrue(server.checkHash(push, received("msSUPLTRIGGEREDSTART").hash));
		for (int i = 0; i < 3; i++) {
			// Iteration i gives latitude 9.9 + i/100, that is 9.90, 9.91 and 9.92, so each report
			// is matched to its own fix.
			locate(9.9 + i / 100.0, -84.1);
			LocationServer.Received report = received("msSUPLREPORT");
			assertEquals(11, report.lammId);
			assertEquals(9.9 + i / 100.0, report.lat, 0.001);
			// Each pass(60) moves to the next interval; after the third report none is left.
			pass(60);
		}
		// The count ran out: no more locates nor reports
		settle();
		assertFalse(requested("gps"));
		assertNull(server.await("msSUPLREPORT", 100));
	}

	@Test
	public void anAreaSessionReportsEnteringWhenAFixCrossesItsCircle() throws Exception {
		registered();
		// The circle is centred at 9.93, -84.08. The fix at 9.948 is 0.018° of latitude north,
		// about 2 km, outside a 500 m radius. The fix at 9.931 is about 110 m away, inside it.
		server.setArea(0, 9.93, -84.08, 500, 60, 1);
		push(server.suplInit(21, 1, 0, -1, -1));
		received("msSUPLTRIGGEREDSTART");
		// 2 km north: outside, confirmed by a second fix; nothing to report
		locate(9.948, -84.08);
		locate(9.948, -84.08);
		settle();
		// Polling with 0 only looks at what has already arrived, after settle.
		assertNull(server.await("msSUPLREPORT", 0));
		// Inside, confirmed: entering
		locate(9.931, -84.08);
		locate(9.931, -84.08);
		LocationServer.Received report = received("msSUPLREPORT");
		assertEquals(21, report.lammId);
		assertEquals(9.931, report.lat, 0.001);
	}

	@Test
	public void theServersTriggeredStopEndsASessionWithASuplEnd() throws Exception {
		registered();
		server.setPeriodic(10, 60);
		push(server.suplInit(31, 0, 0, -1, -1));
		received("msSUPLTRIGGEREDSTART");
		locate(9.9, -84.1);
		received("msSUPLREPORT");
		// Builds a stop push for session 31; the hash of this text must come back in the end.
		String stop = server.triggeredStop(31, null);
		push(stop);
		LocationServer.Received end = received("msSUPLEND");
		assertEquals(31, end.lammId);
		assertEquals(-1, end.status);
		assertTrue(server.checkHash(stop, end.hash));
		// A minute later, no locate is asked for and no report follows.
		pass(60);
		settle();
		assertFalse(requested("gps"));
		assertNull(server.await("msSUPLREPORT", 0));
	}

	@Test
	public void sessionsSurviveARestartOfTheService() throws Exception {
		registered();
		server.setPeriodic(5, 60);
		push(server.suplInit(41, 0, 0, -1, -1));
		received("msSUPLTRIGGEREDSTART");
		locate(9.9, -84.1);
		received("msSUPLREPORT");
		// The service is destroyed and a new one is launched from the screen, as a restart would
		// be.
		stopService();
		launch();
		// The registration lists the session, whose reports go on
		SetRegistrationRequest registration = (SetRegistrationRequest) received("msSETREGISTRATIONREQUEST").body;
		// The new registration lists exactly one session, the one pushed as 41.
		assertEquals(1, registration.sessionList.getLength());
		pass(60);
		locate(9.91, -84.1);
		assertEquals(41, received("msSUPLREPORT").lammId);
	}
}
