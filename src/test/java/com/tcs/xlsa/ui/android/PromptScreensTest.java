/*
 * Robolectric tests of the prompt screens. Each test starts the platform through
 * AndroidPlatformInitializer and registers a UiControllerFactory listener that records every
 * consent as "sessionId:result" in results. It then drives a screen by clicking its buttons,
 * restoring saved state or moving it through its lifecycle. Finally it checks that the screen
 * finishes, what device property it stores, which consents arrive, what SMS goes out and whether
 * the wake lock is held. tearDown shuts the platform down after each test.
 */
package com.tcs.xlsa.ui.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.SmsManager;
import android.view.KeyEvent;

import com.tcs.cr.claro.localizame.agent.R;
import com.tcs.la.platform.Platform;
import com.tcs.la.ui.controller.ConsentResult;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromptScreensTest {
	/**
	 * JUnit 4 builds a new test instance for each test method, so each test starts with an empty
	 * list.
	 */
	private final List<String> results = new ArrayList<>();

	@Before
	public void setUp() {
		// initialize reports failure as false, so the test stops here instead of failing later
		// with an unrelated error.
		assertTrue(AndroidPlatformInitializer.getInstance().initialize(RuntimeEnvironment.getApplication()));
		UiControllerFactory.getInstance().addListener(
			(ConsentResult consent) -> results.add(consent.getSessionId() + ":" + consent.getResult()));
	}

	@After
	public void tearDown() {
		AndroidPlatformInitializer.getInstance().shutdown();
	}

	/** A saved end time already past makes the restored timer fire at once. */
	private static Bundle expired() {
		Bundle state = new Bundle();
		// The value 1 lies before any current clock reading, so the restored end time has already
		// passed.
		state.putLong("TimerExpiry", 1);
		return state;
	}

	@Test
	public void notificationAndRegistrationCloseOnOkAndOnTimeout() throws Exception {
		for (Class<? extends BaseActivity> screen : List.of(NotificationActivity.class, RegistrationActivity.class)) {
			// setup() runs create, start, postCreate, resume and visible without saved state, so
			// the timer starts fresh and the screen stays open until OK is clicked.
			BaseActivity ok = Robolectric.buildActivity(screen).setup().get();
			assertFalse(ok.isFinishing());
			ok.findViewById(R.id.okButton).performClick();
			assertTrue(ok.isFinishing());

			// setup(Bundle) passes the bundle to create, restoreInstanceState and postCreate, so
			// the restored timer has already expired.
			BaseActivity timedOut = Robolectric.buildActivity(screen).setup(expired()).get();
			// Waits up to 5000 ms for timerThread to end; the timeout's finish is checked only
			// after that.
			timedOut.timerThread.join(5000);
			assertTrue(timedOut.isFinishing());
		}
		// Neither screen produces a consent, whether it closes on OK or on timeout.
		assertTrue(results.isEmpty());
	}

	@Test
	public void smsPermitStoresTheChoiceAndAllowSendsTheEchoSms() throws Exception {
		SMSPermitActivity deny = Robolectric.buildActivity(SMSPermitActivity.class).setup().get();
		deny.findViewById(R.id.smsPremitSetting).performClick();
		deny.findViewById(R.id.denyButton).performClick();
		// The default is null, so a property that was never stored fails the check instead of
		// matching.
		assertEquals("false", Platform.getDeviceService().getProperty("SendingSMSPermit", null));

		// The controller listens once its thread has initialized, which ends by setting the
		// startup alarm.
		ServiceController<XLSAService> service = Robolectric.buildService(XLSAService.class).create();
		ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
		// Polls up to 100 × 50 ms, about 5 s, and stops as soon as any alarm is scheduled.
		for (int i = 0; i < 100 && alarms.getScheduledAlarms().isEmpty(); i++) {
			Thread.sleep(50);
		}
		SMSPermitActivity allow = Robolectric.buildActivity(SMSPermitActivity.class).setup().get();
		allow.findViewById(R.id.smsPremitSetting).performClick();
		allow.findViewById(R.id.allowButton).performClick();
		assertEquals("true", Platform.getDeviceService().getProperty("SendingSMSPermit", null));
		// The deny click came before the service existed; only the allow click yields a consent,
		// session 0 with result 3.
		assertEquals(List.of("0:3"), results);
		assertTrue(deny.isFinishing() && allow.isFinishing());

		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// The echo SMS goes out after the click on another thread, so this polls up to about 5 s.
		for (int i = 0; i < 100 && sms.getLastSentTextMessageParams() == null; i++) {
			Thread.sleep(50);
		}
		// Destroying the service before the checks means a failing check does not leave it
		// running.
		service.destroy();
		// the short_code of configuration.xml
		assertEquals("5550100", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertTrue(sms.getLastSentTextMessageParams().getText().startsWith("echo.mdn:"));
	}

	@Test
	public void backOnTheSmsPermitLetsTheScreenGoUntilThePromptComesBack() {
		ActivityController<SMSPermitActivity> permit = Robolectric.buildActivity(SMSPermitActivity.class).setup();
		// The most recently created wake lock is the one the screen took during setup.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());

		permit.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back alone does not release the lock; the test checks it only after pause and stop.
		permit.pause().stop();
		assertFalse(lock.isHeld());

		// Restarting and resuming brings the prompt back, and the lock is taken again.
		permit.restart().resume();
		assertTrue(lock.isHeld());
		permit.pause().stop().destroy();
		assertFalse(lock.isHeld());
	}
}
