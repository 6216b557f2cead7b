package com.tcs.cr.claro.localizame.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.DetectedActivity;
import com.tcs.xlsa.android.XLSAService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import standin.LocationServer;

/**
 * The start: runs the agent in Robolectric, its host, and plays the host's part. It launches the
 * main screen, then takes host events from standard input, one a line:
 * <pre>
 *   sms TEXT          deliver an SMS (such as a push body with its prefix) from the network
 *   push ID [NOTIFY [TRIGGER [ACC AGE]]]  deliver the stand-in server's SUPL INIT push for session ID
 *                     (notification type 0..4; trigger -1 single locate, 0 periodic, 1 area;
 *                     the qop's accuracy code and maximum age in seconds)
 *   periodic FIXES SECONDS  the server answers triggered starts with this fix series
 *   area TYPE LAT LON RADIUS [SECONDS [REPORTS]]  the server answers triggered starts with this
 *                     circle (area event type 0..3; by default 60 s between reports, 1 report)
 *   stop ID           deliver the server's SUPL TRIGGERED STOP push for session ID
 *   server off|on     the location server goes away from lamm_ip, or comes back there
 *   version A.B.C.D   the agent version that the server's SUPL INITs carry
 *   fix LAT LON [ACC [PROVIDER]]  give a location fix (gps by default, or network)
 *   call on|off       a voice call starts, or ends
 *   activity TYPE     Play Services report the device's activity (DetectedActivity type, 3 still)
 *   press WORD        press the button (or tick the box) of the screen on top whose text holds WORD
 *   boot              deliver the boot broadcast
 *   restart           the system stops the service and starts it again
 *   property KEY VALUE  set a value in the app's own properties store (read as the service starts)
 *   number [TEXT]     the SIM's own number; none without TEXT
 *   file NAME TEXT    append the line TEXT to NAME in the app's external files dir
 *   show NAME         print NAME of the app's external files dir
 *   wait SECONDS      let time pass, so timers and alarms fire
 *   quit              end (so does the end of the input)
 * </pre>
 * It prints what the app does: the screen on top and its texts, URLs opened, toasts, SMS sent,
 * and what the stand-in location server (at the configuration's lamm_ip) received.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentHost {
	private static final String SENDER = "5550199";
	private static final String PHONE = "5550101";

	private Application app;
	private LocationServer server;
	private String prefix;
	private int received = 0;
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	private ServiceController<XLSAService> service = null;
	private Activity shown = null;
	private int toasts = 0;

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AgentHost.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
			android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
		// The SIM's own number, which the agent reads as its MDN
		shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(PHONE);

		Properties config = new Properties();
		config.loadFromXML(getClass().getResourceAsStream("/res/raw/configuration.xml"));
		prefix = config.getProperty("sms_prefix", "");
		server = new LocationServer(config.getProperty("lamm_ip"));
		server.start();

		startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] word = line.trim().split("\\s+", 2);
			String arg = word.length > 1 ? word[1] : "";
			if (word[0].equals("quit")) {
				break;
			}
			try {
				if (word[0].equals("sms")) {
					deliverSms(arg);
				} else if (word[0].equals("push")) {
					String[] n = arg.split("\\s+");
					deliverSms(prefix + server.suplInit(Integer.parseInt(n[0]),
						n.length > 2 ? Integer.parseInt(n[2]) : -1, n.length > 1 ? Integer.parseInt(n[1]) : 0,
						n.length > 3 ? Integer.parseInt(n[3]) : -1, n.length > 4 ? Integer.parseInt(n[4]) : -1));
				} else if (word[0].equals("periodic")) {
					String[] n = arg.split("\\s+");
					server.setPeriodic(Integer.parseInt(n[0]), Integer.parseInt(n[1]));
				} else if (word[0].equals("area")) {
					String[] n = arg.split("\\s+");
					server.setArea(Integer.parseInt(n[0]), Double.parseDouble(n[1]), Double.parseDouble(n[2]),
						Integer.parseInt(n[3]), n.length > 4 ? Integer.parseInt(n[4]) : 60, n.length > 5 ? Integer.parseInt(n[5]) : 1);
				} else if (word[0].equals("stop")) {
					deliverSms(prefix + server.triggeredStop(Integer.parseInt(arg), null));
				} else if (word[0].equals("server") && (arg.equals("off") || arg.equals("on"))) {
					if (arg.equals("off")) {
						server.stop();
					} else {
						server.start();
					}
				} else if (word[0].equals("version")) {
					server.setAgentVersion(arg);
				} else if (word[0].equals("fix")) {
					giveFix(arg.split("\\s+"));
				} else if (word[0].equals("call") && (arg.equals("on") || arg.equals("off"))) {
					shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(arg.equals("on")
						? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_IDLE);
				} else if (word[0].equals("activity")) {
					ActivityRecognitionClient.report(new DetectedActivity(Integer.parseInt(arg), 100));
				} else if (word[0].equals("press")) {
					press(arg);
				} else if (word[0].equals("boot")) {
					app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
				} else if (word[0].equals("restart")) {
					restart();
				} else if (word[0].equals("property")) {
					String[] n = arg.split("\\s+", 2);
					app.getSharedPreferences("properties", Context.MODE_PRIVATE).edit().putString(n[0], n[1]).commit();
				} else if (word[0].equals("number")) {
					shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(arg.isEmpty() ? null : arg);
				} else if (word[0].equals("file")) {
					String[] n = arg.split("\\s+", 2);
					Files.write(new File(app.getExternalFilesDir(null), n[0]).toPath(), (n[1] + "\n").getBytes(),
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
				} else if (word[0].equals("show")) {
					show(new File(app.getExternalFilesDir(null), arg));
				} else if (word[0].equals("wait")) {
					waitFor(Double.parseDouble(arg));
				} else if (!word[0].isEmpty()) {
					throw new IllegalArgumentException(word[0]);
				}
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				System.out.println("? sms TEXT | push ID [NOTIFY [TRIGGER [ACC AGE]]] | periodic FIXES SECONDS"
					+ " | area TYPE LAT LON RADIUS [SECONDS [REPORTS]] | stop ID | server off|on | version A.B.C.D"
					+ " | fix LAT LON [ACC [PROVIDER]] | call on|off | activity TYPE | press WORD | boot | restart"
					+ " | property KEY VALUE | number [TEXT] | file NAME TEXT | show NAME | wait SECONDS | quit");
			}
			settle();
		}
		if (service != null) {
			service.destroy();
		}
		server.stop();
	}

	/** An SMS-DELIVER PDU for each 160 characters of the text, as the radio hands them on. */
	private void deliverSms(String text) throws Exception {
		List<Object> pdus = new ArrayList<>();
		for (int i = 0; i < text.length(); i += 160) {
			String part = text.substring(i, Math.min(text.length(), i + 160));
			com.android.internal.telephony.gsm.SmsMessage.SubmitPdu pdu =
				com.android.internal.telephony.gsm.SmsMessage.getDeliverPdu(null, SENDER, part,
					System.currentTimeMillis());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bytes.write(pdu.encodedScAddress == null ? new byte[] {0} : pdu.encodedScAddress);
			bytes.write(pdu.encodedMessage);
			pdus.add(bytes.toByteArray());
		}
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", pdus.toArray());
		intent.putExtra("format", "3gpp");
		app.sendBroadcast(intent);
	}

	private void giveFix(String[] arg) {
		Location fix = new Location(arg.length > 3 ? arg[3] : LocationManager.GPS_PROVIDER);
		fix.setLatitude(Double.parseDouble(arg[0]));
		fix.setLongitude(Double.parseDouble(arg[1]));
		fix.setAccuracy(arg.length > 2 ? Float.parseFloat(arg[2]) : 10f);
		fix.setTime(System.currentTimeMillis());
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
	}

	private void press(String word) {
		if (shown == null || !press(shown.getWindow().getDecorView(), word.toLowerCase())) {
			System.out.println("no button \"" + word + "\"");
		}
	}

	private boolean press(View view, String word) {
		if (view instanceof Button && ((Button) view).getText().toString().toLowerCase().contains(word)) {
			view.performClick();
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (press(((ViewGroup) view).getChildAt(i), word)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Real time passes (the app's timers use the wall clock), and so does the looper's. */
	private void waitFor(double seconds) throws Exception {
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		for (long end = System.currentTimeMillis() + (long) (seconds * 1000); System.currentTimeMillis() < end; ) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
				if (alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
					alarms.fireAlarm(alarm);
				}
			}
			settle();
		}
	}

	/** The system stops the service, then starts it again, as after its process was killed. */
	private void restart() {
		if (service != null) {
			service.destroy();
			service = null;
			System.out.println("service stopped");
		}
		startService(new Intent(app, XLSAService.class));
	}

	private void show(File file) throws IOException {
		if (!file.exists()) {
			System.out.println("no file " + file.getName());
			return;
		}
		for (String line : Files.readAllLines(file.toPath())) {
			System.out.println("  " + line);
		}
	}

	private void startActivity(Intent intent) throws Exception {
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			System.out.println("URL opened: " + intent.getData());
			return;
		}
		ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
		if (target == null) {
			System.out.println("no screen for " + intent);
			return;
		}
		Class<? extends Activity> screen = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
		screens.add(Robolectric.buildActivity(screen, intent).setup());
	}

	private void startService(Intent intent) {
		if (service == null) {
			service = Robolectric.buildService(XLSAService.class, intent).create();
			System.out.println("service started");
		}
		service.get().onStartCommand(intent, 0, 1);
	}

	/** Runs what the app has posted, starts what it asked for and prints what changed. */
	private void settle() throws Exception {
		for (int round = 0; round < 5; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				startService(intent);
			}
			while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
				startActivity(intent);
			}
			Thread.sleep(50);
		}
		for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
			if (screen.get().isFinishing()) {
				screens.remove(screen);
				screen.pause().stop().destroy();
				System.out.println("closed: " + screen.get().getClass().getSimpleName());
			}
		}
		Activity top = screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
		if (top != shown && top != null) {
			System.out.println("screen: " + top.getClass().getSimpleName());
			printTexts(top.getWindow().getDecorView());
		}
		shown = top;
		for (; toasts < ShadowToast.shownToastCount(); toasts++) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		if (sms.getLastSentTextMessageParams() != null) {
			System.out.println("SMS sent to " + sms.getLastSentTextMessageParams().getDestinationAddress()
				+ ": " + sms.getLastSentTextMessageParams().getText());
			sms.clearLastSentTextMessageParams();
		}
		for (List<LocationServer.Received> frames = server.getReceived(); received < frames.size(); received++) {
			LocationServer.Received frame = frames.get(received);
			System.out.println("server received: " + frame.kind + " lammId=" + frame.lammId
				+ (frame.status >= 0 ? " status=" + frame.status : "")
				+ (Double.isNaN(frame.lat) ? "" : " lat=" + frame.lat + " lon=" + frame.lon));
		}
	}

	private void printTexts(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("  " + (view instanceof Button ? "[" + ((TextView) view).getText() + "]"
				: ((TextView) view).getText()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
