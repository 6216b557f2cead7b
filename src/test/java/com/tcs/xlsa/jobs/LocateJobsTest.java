package com.tcs.xlsa.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tcs.xlsa.ui.android.ConsentActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import standin.LocationServer;

/** Job 3: single locates pushed by SMS. */
public class LocateJobsTest extends AppHost {
	/** Qop code of about 110 m, and a maximum age of 60 s. */
	private static final int QOP = 26;
	private static final int AGE = 60;

	@Test
	public void singleLocatesAreAnsweredAsTheirNotificationTypeSays() throws Exception {
		registered();
		// Type 0 without qop: no cached fix serves, GPS gives one
		String push = server.suplInit(1, -1, 0, -1, -1);
		push(push);
		awaitRequest("gps");
		fix("gps", 9.9, -84.1, 10);
		LocationServer.Received end = end(1, true);
		assertTrue(server.checkHash(push, end.hash));
		assertEquals(9.9, end.lat, 0.001);
		assertEquals(-84.1, end.lon, 0.001);
		// Type 4 with a qop that the cached fix meets: answered at once
		push(server.suplInit(2, -1, 4, QOP, AGE));
		end(2, true);
		// Type 1: the notification screen, and the answer
		push(server.suplInit(3, -1, 1, QOP, AGE));
		assertEquals("com.tcs.xlsa.ui.android.Notification", started().getAction());
		end(3, true);
		// Type 2 and 3: consent; allow and deny, and the timeout allows for 2, denies for 3
		consent(4, 2).get().findViewById(com.tcs.cr.claro.localizame.agent.R.id.allowButton).performClick();
		end(4, true);
		consent(5, 2).get().findViewById(com.tcs.cr.claro.localizame.agent.R.id.denyButton).performClick();
		assertEquals(11, end(5, false).status);
		timeout(consent(6, 2));
		end(6, true);
		timeout(consent(7, 3));
		assertEquals(11, end(7, false).status);
		// No GPS fix within the strategy's 5 s: the network provider gives it
		push(server.suplInit(8, -1, 0, -1, -1));
		awaitRequest("network");
		fix("network", 9.8, -84.2, 40);
		assertEquals(9.8, end(8, true).lat, 0.001);
	}

	private void registered() throws Exception {
		phoneNumber("5551234");
		server();
		launch();
		received("msSETREGISTRATIONREQUEST");
	}

	private LocationServer.Received end(int lammId, boolean withPosition) throws InterruptedException {
		LocationServer.Received end = received("msSUPLEND");
		assertEquals(lammId, end.lammId);
		assertEquals(withPosition, !Double.isNaN(end.lat));
		return end;
	}

	/** A push that asks for consent; its screen opens. */
	private ActivityController<ConsentActivity> consent(int lammId, int type) throws Exception {
		push(server.suplInit(lammId, -1, type, QOP, AGE));
		Intent screen = started();
		assertEquals("com.tcs.xlsa.ui.android.Consent", screen.getAction());
		assertEquals(lammId, screen.getIntExtra("sessionId", 0));
		return open(ConsentActivity.class, screen);
	}

	/** timer_ut5 passes; the screen, recreated as on a rotation, finds its timer expired. */
	private void timeout(ActivityController<ConsentActivity> screen) throws InterruptedException {
		pass(30);
		screen.recreate();
	}
}
