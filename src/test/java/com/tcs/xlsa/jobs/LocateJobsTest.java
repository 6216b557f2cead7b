package com.tcs.xlsa.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.google.android.gms.location.DetectedActivity;
import com.tcs.cr.claro.localizame.agent.R;
import com.tcs.xlsa.ui.android.ConsentActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import standin.LocationServer;

/** Jobs 3, 11 and 12: single locates pushed by SMS, the power and test location strategies. */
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
		consent(4, 2).get().findViewById(R.id.allowButton).performClick();
		end(4, true);
		consent(5, 2).get().findViewById(R.id.denyButton).performClick();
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

	@Test
	public void aVoiceCallDefersWorkBy30sAndAStillPhoneAnswersFromTheCachedFix() throws Exception {
		registered();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		push(server.suplInit(71, -1, 0, -1, -1));
		pass(29);
		settle();
		assertFalse(requested("gps"));
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		pass(1);
		locate(9.9, -84.1);
		end(71, true);
		// Still: a periodic session's next report takes the cached fix, without locating
		server.setPeriodic(5, 60);
		push(server.suplInit(72, 0, 0, -1, -1));
		received("msSUPLTRIGGEREDSTART");
		locate(9.95, -84.1);
		received("msSUPLREPORT");
		activity(DetectedActivity.STILL, 100);
		pass(60);
		assertEquals(9.95, received("msSUPLREPORT").lat, 0.001);
		assertFalse(requested("gps"));
	}

	@Test
	public void withTestLocationsFixesComeFromLocationsTxt() throws Exception {
		property("TEST_LOCATIONS", "true");
		Files.write(new File(app.getExternalFilesDir(null), "Locations.txt").toPath(),
				"-84.05,9.95,20\n".getBytes());
		registered();
		push(server.suplInit(81, -1, 0, -1, -1));
		LocationServer.Received end = end(81, true);
		assertEquals(9.95, end.lat, 0.001);
		assertEquals(-84.05, end.lon, 0.001);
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
