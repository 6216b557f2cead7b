package com.tcs.xlsa.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tcs.la.platform.activity.ActivityRecognitionManager;
import com.tcs.la.platform.location2.PassiveLocationAdapter;
import com.tcs.xlsa.claro.XLSAController;

/**
 * Sets the agent going: the platform services, the activity recognition, the controller's thread
 * and the passive location updates, once per service instance.
 */
public class XLSAService extends Service {
	/**
	 * The device-startup flag. DeviceStartupReceiver sets it before the platform exists, the
	 * controller reads and clears it through the system manager.
	 */
	private static boolean deviceStartup = false;

	private XLSAController controller = null;
	private PassiveLocationAdapter passiveLocation = null;

	public static void setDeviceStartup(boolean value) {
		deviceStartup = value;
	}

	public static boolean isDeviceStartup() {
		return deviceStartup;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A half-built platform must not get a controller.
		if (!AndroidPlatformInitializer.getInstance().initialize(getApplicationContext())) {
			stopSelf();
			return;
		}
		// After the platform, whose logger it takes, and before the controller, which starts it.
		ActivityRecognitionManager.initialize(this);
		controller = new XLSAController();
		controller.startThread();
		passiveLocation = new PassiveLocationAdapter(getApplicationContext(), controller);
		passiveLocation.requestFix();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Activity recognition updates arrive as start intents of this service.
		ActivityRecognitionManager recognition = ActivityRecognitionManager.getInstance();
		if (intent != null && recognition != null) {
			recognition.handleIntent(intent);
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	@Override
	public void onDestroy() {
		if (passiveLocation != null) {
			passiveLocation.cancelUpdates();
		}
		if (controller != null) {
			controller.stopThread();
		}
		AndroidPlatformInitializer.getInstance().shutdown();
		super.onDestroy();
	}
}
