package com.tcs.xlsa.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
		assertTrue(server.checkHash(push, received("msSUPLTRIGGEREDSTART").hash));
		for (int i = 0; i < 3; i++) {
			locate(9.9 + i / 100.0, -84.1);
			LocationServer.Received report = received("msSUPLREPORT");
			assertEquals(11, report.lammId);
			assertEquals(9.9 + i / 100.0, report.lat, 0.001);
			pass(60);
		}
		// The count ran out: no more locates nor reports
		settle();
		assertFalse(requested("gps"));
		assertNull(server.await("msSUPLREPORT", 100));
	}

	/** The app asks for a fix, which takes the GPS a second. */
	private void locate(double lat, double lon) throws InterruptedException {
		awaitRequest("gps");
		pass(1);
		fix("gps", lat, lon, 10);
	}

	private void registered() throws Exception {
		phoneNumber("5551234");
		server();
		launch();
		received("msSETREGISTRATIONREQUEST");
	}
}
