package com.tcs.xlsa.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.google.android.gms.location.DetectedActivity;
import com.tcs.cr.claro.localizame.agent.XLSAActivity;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.settings.SettingsManager;
import com.tcs.la.platform.state.ConfigSettingsStore;
import com.tcs.xlsa.android.AndroidPlatformInitializer;
import com.tcs.xlsa.android.XLSAService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSmsManager;

import standin.LocationServer;

/**
 * The host's part of a job: it starts the app as the launcher or the boot broadcast does,
 * delivers SMS pushes and location fixes, lets time pass (the app's clock is Robolectric's, so
 * its alarms fire), opens the screens the app starts and runs the stand-in location server.
 */
@RunWith(AppRunner.class)
public abstract class AppHost {
	/** Longest real wait for the app's threads or the server, in milliseconds. */
	private static final long WAIT = 10000;

	protected Application app;
	protected LocationServer server;
	private ServiceController<XLSAService> service;
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void setUpHost() {
		app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager.setAutoSchedule(true);
		// From the wall clock on, as the native side decision's class keeps reading it
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		XLSAService.setDeviceStartup(false);
	}

	@After
	public void tearDownHost() throws Exception {
		// Activity recognition keeps its last result across services: leave it unknown
		if (service != null) {
			activity(DetectedActivity.UNKNOWN, 100);
		}
		stopService();
		if (server != null) {
			server.stop();
		}
		AndroidPlatformInitializer.getInstance().shutdown();
		// Screens gone, their timers too
		for (ActivityController<?> screen : screens) {
			screen.destroy();
		}
	}

	/** A property of the app's own store, read as it starts. */
	protected void property(String key, String value) {
		app.getSharedPreferences("properties", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * The platform comes up (as the service will find it) with the configuration of this class
	 * path resource in place of the app's.
	 */
	protected void configuration(String resource) {
		AndroidPlatformInitializer.getInstance().initialize(app);
		((SettingsManager) Platform.getDeviceService()).registerStore("CONFIGURATION", new ConfigSettingsStore(resource));
	}

	protected void phoneNumber(String number) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
	}

	/** Runs the stand-in server on a free port; the app reaches it through its lamm_ip property. */
	protected LocationServer server() throws Exception {
		server("127.0.0.1:0");
		property("lamm_ip", server.getLammIp());
		return server;
	}

	/** Runs the stand-in server at this lamm_ip. */
	protected LocationServer server(String lammIp) throws Exception {
		server = new LocationServer(lammIp);
		server.start();
		return server;
	}

	/** The launcher opens the app's screen, which starts the service. */
	protected void launch() {
		Robolectric.buildActivity(XLSAActivity.class).setup();
		startService();
	}

	/** The boot broadcast reaches the app's receiver, which starts the service. */
	protected void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		idle();
		startService();
	}

	/** Creates the service the app asked to start, as the system does. */
	private void startService() {
		Intent start = shadowOf(app).getNextStartedService();
		assertNotNull("no service started", start);
		service = Robolectric.buildService(XLSAService.class, start).create().startCommand(0, 1);
	}

	protected void stopService() {
		if (service != null) {
			service.destroy();
			service = null;
		}
	}

	/** An SMS with the push prefix and body arrives. */
	protected void push(String body) {
		byte[] submit = SmsMessage.getSubmitPdu(null, "5550100", "PUSH:" + body, false).encodedMessage;
		// The submit PDU turned into a deliver PDU: first octet 0x04, no message reference, and
		// a time stamp after the coding scheme
		int addressEnd = 4 + (submit[2] + 1) / 2;
		byte[] pdu = new byte[submit.length + 7];
		pdu[1] = 0x04;
		pdu[addressEnd + 2] = 0x62;
		pdu[addressEnd + 3] = 0x21;
		pdu[addressEnd + 4] = (byte) 0x81;
		System.arraycopy(submit, 2, pdu, 2, addressEnd);
		System.arraycopy(submit, addressEnd + 2, pdu, addressEnd + 9, submit.length - addressEnd - 2);
		Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).setPackage(app.getPackageName());
		intent.putExtra("pdus", new Object[] { pdu });
		intent.putExtra("format", "3gpp");
		app.sendBroadcast(intent);
		idle();
	}

	/** The device's location provider gives a fix, now. */
	protected void fix(String provider, double lat, double lon, float accuracy) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAccuracy(accuracy);
		// The app's clock is Robolectric's
		location.setTime(SystemClock.uptimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		locations().simulateLocation(location);
	}

	/** Waits until the app asks this provider for fixes. */
	protected void awaitRequest(String provider) throws InterruptedException {
		await("a request to " + provider, () -> requested(provider));
	}

	protected boolean requested(String provider) {
		return !locations().getLocationUpdateListeners(provider).isEmpty();
	}

	private ShadowLocationManager locations() {
		return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	}

	/** Play services tell the service the device's activity (DetectedActivity type). */
	protected void activity(int type, int confidence) {
		Intent update = new Intent(app, XLSAService.class)
				.putExtra("com.google.android.gms.location.EXTRA_ACTIVITY_TYPE", type)
				.putExtra("com.google.android.gms.location.EXTRA_ACTIVITY_CONFIDENCE", confidence);
		service.withIntent(update).startCommand(0, 2);
	}

	/** Time passes on the app's clock, once its threads are done; the alarms due fire. */
	protected void pass(long seconds) throws InterruptedException {
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Waits until every thread running the app's code waits for work, three looks in a row. */
	protected void settle() throws InterruptedException {
		int[] calm = new int[1];
		await("the app to settle", () -> {
			calm[0] = busy() ? 0 : calm[0] + 1;
			return calm[0] >= 3;
		});
	}

	private static boolean busy() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			Thread.State state = e.getKey().getState();
			if (e.getKey() != Thread.currentThread() && state != Thread.State.WAITING
					&& state != Thread.State.TIMED_WAITING) {
				for (StackTraceElement frame : e.getValue()) {
					if (frame.getClassName().startsWith("com.tcs.")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits, with the main looper running, until the condition holds. */
	protected void await(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.nanoTime() / 1000000 + WAIT;
		for (;;) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.nanoTime() / 1000000 > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(10);
		}
	}

	/** The next frame of this kind that the server receives. */
	protected LocationServer.Received received(String kind) throws InterruptedException {
		LocationServer.Received[] r = new LocationServer.Received[1];
		await(kind, () -> {
			try {
				r[0] = server.await(kind, 10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			return r[0] != null;
		});
		return r[0];
	}

	/** The next screen or page the app starts. */
	protected Intent started() throws InterruptedException {
		Intent[] started = new Intent[1];
		await("a started activity", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Opens the screen the app asked for, as the system does. */
	protected <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		ActivityController<T> opened = Robolectric.buildActivity(screen, intent).setup();
		screens.add(opened);
		return opened;
	}

	protected ShadowSmsManager.TextSmsParams sentSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** When the app asks for a fix, the GPS takes a second to give it. */
	protected void locate(double lat, double lon) throws InterruptedException {
		settle();
		for (int i = 0; i < 600 && !requested("gps"); i++) {
			pass(1);
		}
		awaitRequest("gps");
		pass(1);
		fix("gps", lat, lon, 10);
	}

	/** Starts from the launcher with a phone number and the server, which registers it. */
	protected void registered() throws Exception {
		phoneNumber("5551234");
		server();
		launch();
		received("msSETREGISTRATIONREQUEST");
	}
}
