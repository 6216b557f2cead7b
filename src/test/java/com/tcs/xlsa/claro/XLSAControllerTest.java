package com.tcs.xlsa.claro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.tcs.la.common.supl2.RatType;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.push.PushListener;
import com.tcs.la.platform.push.PushMessage;
import com.tcs.la.platform.settings.SettingsException;
import com.tcs.la.platform.settings.SettingsManager;
import com.tcs.la.platform.settings.SettingsStore;
import com.tcs.la.platform.state.ConfigSettingsStore;
import com.tcs.la.platform.timer.android.AndroidTimerManager;
import com.tcs.la.ui.controller.BaseUiController;
import com.tcs.la.ui.controller.UiControllerFactory;
import com.tcs.xlsa.android.AndroidPlatformInitializer;
import com.tcs.xlsa.android.XLSAService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLocationManager;

import standin.LocationServer;

/**
 * The controller's event loop, started by the service with the platform up: pushes reach it
 * through the push manager, fixes through the location provider, and its requests go to the
 * stand-in location server.
 */
@RunWith(RobolectricTestRunner.class)
public class XLSAControllerTest {
	private static final long WAIT = 20000;
	/** A circle of 500 m around 40 N 3 W; 0.0055 degrees north is about 612 m away. */
	private static final double LAT = 40.0;
	private static final double LON = -3.0;
	private static final double OUTSIDE = 40.0055;

	private final Application app = RuntimeEnvironment.getApplication();
	private LocationServer server;
	private ServiceController<XLSAService> service;
	private ShadowLocationManager locations;
	private ShadowAlarmManager alarms;
	/** Fixes a minute and a metre apart, as the location manager lets them through. */
	private long elapsed = 0;

	@Before
	public void setUp() throws Exception {
		shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("5551234");
		locations = shadowOf(app.getSystemService(LocationManager.class));
		alarms = shadowOf(app.getSystemService(AlarmManager.class));
		server = new LocationServer("127.0.0.1:0");
		server.start();
		start();
	}

	@After
	public void tearDown() throws Exception {
		service.destroy();
		server.stop();
	}

	/**
	 * Starts the service, with the platform pointed at the stand-in server; its controller
	 * registers first (register_always) and returns the registration.
	 */
	private LocationServer.Received start() throws Exception {
		assertTrue(AndroidPlatformInitializer.getInstance().initialize(app));
		Platform.getDeviceService().setProperty("lamm_ip", server.getLammIp());
		return startService();
	}

	private LocationServer.Received startService() throws Exception {
		service = Robolectric.buildService(XLSAService.class).create();
		LocationServer.Received registration = server.await("msSETREGISTRATIONREQUEST", WAIT);
		assertNotNull(registration);
		return registration;
	}

	private void push(String body) {
		((PushListener) Platform.getPushService()).onMessage(new PushMessage(body));
	}

	/** Waits until the GPS is asked for a fix or, with asked false, has given it. */
	private void awaitGps(boolean asked) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT;
		while (locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty() == asked) {
			assertTrue("GPS " + (asked ? "not asked" : "still asked"), System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Waits until the controller asks for a fix, and the GPS gives this one. */
	private void fix(double lat) throws InterruptedException {
		awaitGps(true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		elapsed += 60000000000L;
		location.setLongitude(LON + elapsed / 60000000000L * 1e-5);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(elapsed);
		locations.simulateLocation(location);
		awaitGps(false);
	}

	/** When the next alarm goes off, or Long.MAX_VALUE when none is set. */
	private long nextAlarm() {
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		return alarm == null ? Long.MAX_VALUE : alarm.getTriggerAtMs();
	}

	/** Waits until the next alarm is set to go off in about millis, and returns when. */
	private long awaitAlarmIn(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT;
		long due;
		while (Math.abs((due = nextAlarm()) - System.currentTimeMillis() - millis) > 1000) {
			assertTrue("no alarm in " + millis, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		return due;
	}

	/** Waits for the alarm about millis ahead, then lets it go off when it is due. */
	private void alarmIn(long millis) throws InterruptedException {
		long due = awaitAlarmIn(millis);
		Thread.sleep(Math.max(0, due - System.currentTimeMillis() + 50));
		((AndroidTimerManager) Platform.getTimerService()).onAlarm();
	}

	@Test
	public void singleLocateIsAnsweredWithTheFix() throws Exception {
		String body = server.suplInit(11, -1, 0, 20, 60);
		push(body);
		fix(LAT);
		LocationServer.Received end = server.await("msSUPLEND", WAIT);
		assertNotNull(end);
		assertEquals(11, end.lammId);
		assertEquals(LAT, end.lat, 1e-4);
		assertEquals(LON, end.lon, 1e-4);
		assertTrue(server.checkHash(body, end.hash));
	}

	@Test
	public void deniedConsentSendsTheRejection() throws Exception {
		// notification type 3: the user must allow it
		push(server.suplInit(12, -1, 3, -1, -1));
		long wait = System.currentTimeMillis() + WAIT;
		Intent consent;
		while ((consent = shadowOf(app).getNextStartedActivity()) == null) {
			assertTrue("no consent asked", System.currentTimeMillis() < wait);
			Thread.sleep(20);
		}
		assertEquals(12, consent.getIntExtra("sessionId", -1));
		((BaseUiController) UiControllerFactory.getInstance()).denyConsent(12);
		LocationServer.Received end = server.await("msSUPLEND", WAIT);
		assertEquals(12, end.lammId);
		assertEquals(RatType.ofCode11().value, end.status);
		assertTrue(Double.isNaN(end.lat));
	}

	@Test
	public void periodicSessionReportsAtItsIntervalUntilItsCountRunsOut() throws Exception {
		server.setPeriodic(2, 1);
		push(server.suplInit(13, 0, 0, -1, -1));
		assertNotNull(server.await("msSUPLTRIGGEREDSTART", WAIT));
		fix(LAT);
		LocationServer.Received report = server.await("msSUPLREPORT", WAIT);
		assertEquals(13, report.lammId);
		assertEquals(LAT, report.lat, 1e-4);
		// A second later the timer evaluates it again, on the fix it has.
		alarmIn(1000);
		assertEquals(13, server.await("msSUPLREPORT", WAIT).lammId);
		// Its count has run out: the next timer is the registration's, a day on.
		Thread.sleep(500);
		assertTrue(nextAlarm() > System.currentTimeMillis() + 3600000);
		assertNull(server.await("msSUPLREPORT", 1500));
	}

	@Test
	public void areaSessionReportsEnteringWhenFixesCrossTheCircle() throws Exception {
		// event type 0: entering
		server.setArea(0, LAT, LON, 500, 1, 1);
		push(server.suplInit(14, 1, 0, -1, -1));
		assertNotNull(server.await("msSUPLTRIGGEREDSTART", WAIT));
		// Each side is confirmed by two fixes; the timer asks for the next one, within a second
		// while a side is unconfirmed, else when the boundary could be reached (about 4 s).
		fix(OUTSIDE);
		alarmIn(1000);
		fix(OUTSIDE);
		alarmIn(4000);
		fix(LAT);
		alarmIn(1000);
		fix(LAT);
		LocationServer.Received report = server.await("msSUPLREPORT", WAIT);
		assertEquals(14, report.lammId);
		assertEquals(LAT, report.lat, 1e-4);
	}

	@Test
	public void triggeredStopEndsTheSessionAndItStaysEndedAfterARestart() throws Exception {
		server.setPeriodic(5, 3600);
		push(server.suplInit(15, 0, 0, -1, -1));
		assertNotNull(server.await("msSUPLTRIGGEREDSTART", WAIT));
		push(server.suplInit(16, 0, 0, -1, -1));
		assertNotNull(server.await("msSUPLTRIGGEREDSTART", WAIT));

		push(server.triggeredStop(15, null));
		LocationServer.Received end = server.await("msSUPLEND", WAIT);
		assertEquals(15, end.lammId);

		// Saved sessions are loaded again: the registration lists the one left.
		service.destroy();
		LocationServer.Received registration = start();
		assertEquals(1, ((com.tcs.la.common.supl2.SetRegistrationRequest) registration.body)
				.sessionList.getLength());
	}

	@Test
	public void registrationFailureWalksTheRetryDelaysAndSuccessSchedulesTheNext() throws Exception {
		// The start registered: the next registration is timer_ut3, a day, on.
		awaitAlarmIn(86400000L);

		// Again with delays of 1 and 2 s and a limit of 3 s, at log level 1, which takes them.
		service.destroy();
		server.setRegistrationStatus(RatType.ofCode1());
		assertTrue(AndroidPlatformInitializer.getInstance().initialize(app));
		final SettingsStore config = new ConfigSettingsStore("/res/raw/configuration.xml");
		((SettingsManager) Platform.getDeviceService()).registerStore("CONFIGURATION",
				new SettingsStore() {
					public Object get(String key) throws SettingsException {
						if (key.equals("lamm_ip")) {
							return server.getLammIp();
						}
						return key.equals("registration_retry_delays") ? "1,2"
								: key.equals("timer_ut3") ? "3" : config.get(key);
					}

					public void set(String key, Object value) {
					}
				});
		Platform.getDeviceService().setProperty("LOG_LEVEL", "1");
		startService();
		// Each failure waits the next delay; past the last one it waits the limit.
		for (int delay : new int[] {1, 2, 3}) {
			alarmIn(delay * 1000);
			assertNotNull(server.await("msSETREGISTRATIONREQUEST", WAIT));
		}
		server.setRegistrationStatus(RatType.ofSuccess());
		alarmIn(1000);
		assertNotNull(server.await("msSETREGISTRATIONREQUEST", WAIT));
		awaitAlarmIn(3000);
		assertEquals("true", Platform.getDeviceService().getProperty("DEVICE_REGISTERED", null));
	}
}
