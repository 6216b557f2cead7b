package com.tcs.xlsa.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tcs.cr.claro.localizame.agent.R;
import com.tcs.la.common.supl2.StatusCode;
import com.tcs.xlsa.ui.android.RegistrationActivity;

import com.tcs.xlsa.android.XLSAService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Jobs 1, 2 and 13: the app starts, registers with the server and logs. */
public class StartJobsTest extends AppHost {

	@Test
	public void launcherAndBootStartTheServiceWhichRegistersAndAgainAfterUt3() throws Exception {
		// The number goes on the telephony shadow before launch, so the service finds it as it
		// starts.
		phoneNumber("5551234");
		server();
		launch();
		received("msSETREGISTRATIONREQUEST");
		// timer_ut3 is 86400 s: nothing before, the next registration then
		pass(86399);
		// At 86399 s on the app's clock, a 100 ms poll of the server finds no second registration.
		assertNull(server.await("msSETREGISTRATIONREQUEST", 100));
		pass(1);
		received("msSETREGISTRATIONREQUEST");

		// The service is destroyed first, so boot builds a new one from the intent the boot
		// receiver asks for.
		stopService();
		boot();
		// setUpHost cleared this flag, so true here comes from the boot path.
		assertTrue(XLSAService.isDeviceStartup());
		received("msSETREGISTRATIONREQUEST");
	}

	@Test
	public void failedRegistrationsAreRetriedAfterTheConfiguredDelaysThenTheFailureScreenShows() throws Exception {
		// Below log level 3 the configured delays 30,60,300,900,3600 and lamm_ip hold
		property("LOG_LEVEL", "1");
		phoneNumber("5551234");
		// server(String) writes no lamm_ip property, so the app reaches this address through its
		// configuration alone; status code 12 makes each registration fail.
		server("127.0.0.1:7275").setRegistrationStatus(StatusCode.ofCode12());
		launch();
		received("msSETREGISTRATIONREQUEST");
		pass(29);
		assertNull(server.await("msSETREGISTRATIONREQUEST", 100));
		pass(1);
		received("msSETREGISTRATIONREQUEST");
		pass(60);
		received("msSETREGISTRATIONREQUEST");
		// No server: the connection fails, the retries go on, after 300, 900 and 3600 s
		server.stop();
		server = null;
		// pass settles the app's threads before moving the clock, so each failed connection has
		// scheduled its next retry before the next step.
		pass(300);
		pass(900);
		pass(3599);
		// One second short of the last delay, no screen has been started yet.
		assertNull(shadowOf(app).getNextStartedActivity());
		pass(1);
		Intent screen = started();
		assertEquals("com.tcs.xlsa.ui.android.Registration", screen.getAction());
		// open keeps the controller, so tearDownHost destroys the screen.
		RegistrationActivity activity = open(RegistrationActivity.class, screen).get();
		assertTrue(((TextView) activity.findViewById(R.id.title)).getText().toString().startsWith("Registration of"));
	}

	@Test
	public void withALogLevelTheLogFileIsWritten() throws Exception {
		property("LOG_LEVEL", "3");
		registered();
		// settle waits out the app's threads, so the file is read after their writes.
		settle();
		File log = new File(app.getExternalFilesDir(null), "log.txt");
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Registration Succeeded"));
	}
}
