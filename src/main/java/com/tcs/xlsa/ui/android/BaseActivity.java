/*
 * Shared base for the prompt screens. onCreate fetches the platform logger, settings and UI
 * controller, and a countdown runs on an ExpiryTimerThread that calls back onTimeout. alertUser
 * wakes the device and may sound or vibrate. The expiry is an absolute time kept in the instance
 * state, so a recreated screen resumes the same countdown instead of starting over. onDestroy
 * cancels the timer and frees the wake lock and tone, so subclasses only need to call startTimer
 * and alertUser after super.onCreate.
 */
package com.tcs.xlsa.ui.android;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;

import com.tcs.common.model.info.AppInfo;
import com.tcs.la.platform.appinfo.AppInfoProvider;
import com.tcs.la.platform.log.Logger;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.settings.SettingsAccess;
import com.tcs.la.ui.controller.UiController;
import com.tcs.la.ui.controller.UiControllerFactory;

public class BaseActivity extends Activity {
	protected ExpiryTimerThread timerThread = null;
	protected PowerManager.WakeLock wakeLock = null;
	protected ToneGenerator tone = null;
	protected Logger logger = null;
	protected UiController uiController = null;
	protected SettingsAccess settings = null;
	/**
	 * Absolute expiry in epoch milliseconds; 0 means no timer was started, and then nothing is
	 * saved.
	 */
	protected long timerExpiry = 0;

	/*
	 * Finishes this activity and relaunches the main application so that it
	 * comes to front.
	 */
	protected void launchMainApp() {

		finish();

		Intent mainIntent = new Intent("com.tcs.xlsa.ui.android.XLSA");

		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(mainIntent);

	}

	protected void startTimer(int duration) {
		// A timer already restored in onCreate makes this do nothing, so the saved expiry is kept.
		if (timerThread == null) {
			// Duration is in seconds: 10 gives the current time plus 10000 ms.
			timerExpiry = System.currentTimeMillis() + (duration * 1000);
			timerThread = new ExpiryTimerThread(this, timerExpiry);
			timerThread.start();
		}
	}

	protected void stopTimer() {
		if (timerThread != null) {
			// Interrupting alone leaves the thread active, so it wakes now and still calls
			// onTimeout; only cancel suppresses the callback.
			timerThread.interrupt();
		}
	}

	/** to be overidden by inherited classes */
	protected void onTimeout() {
		finish();
	}

	protected void alertUser() {
		KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "BaseActivity");

		// The lock is held until onDestroy releases it (or, for the SMS permit, Back).
		wakeLock.acquire();

		// Sound or vibration only happens while the keyguard is locked. With the ringer on normal,
		// a 3 s alarm-stream tone plays at volume 50; in vibrate mode the device vibrates for 3 s;
		// in silent mode nothing happens.
		if (km.inKeyguardRestrictedInputMode()) {

			if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
				tone = new ToneGenerator(AudioManager.STREAM_ALARM, 50);
				tone.startTone(ToneGenerator.TONE_CDMA_HIGH_L, 3000);
			} else if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
				vibrator.vibrate(3000);
			}
		}
	}

	protected String getVersion() {
		AppInfo appInfo = new AppInfo();
		AppInfoProvider appInfoProvider = new AppInfoProvider(getApplicationContext());
		appInfoProvider.populate(appInfo);

		return appInfo.version;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		logger = Platform.getLogger();
		settings = Platform.getDeviceService();
		uiController = UiControllerFactory.getInstance();

		if ((savedInstanceState != null) && savedInstanceState.containsKey("TimerExpiry")) {
			timerExpiry = savedInstanceState.getLong("TimerExpiry");
			timerThread = new ExpiryTimerThread(this, timerExpiry);
			timerThread.start();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (timerThread != null) {
			timerThread.cancel();
		}

		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}

		if (tone != null) {
			tone.release();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (timerExpiry != 0) {
			outState.putLong("TimerExpiry", timerExpiry);
		}
		super.onSaveInstanceState(outState);
	}

}
