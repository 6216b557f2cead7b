/*
 * Builds the Android implementations of the platform services once, in a fixed order, and hands
 * them out through the PlatformServices getters. initialize publishes this singleton with
 * Platform.setServices and then runs the init steps. Later steps read settings from propertyStore
 * and write to logger, and earlier steps create both. A step that throws stops the rest, and
 * shutdown then stops the timer, unregisters the SMS sender and clears the published services. A
 * getter returns null for any service whose step has not run.
 */
package com.tcs.xlsa.android;

import android.content.Context;
import android.util.Log;

import com.tcs.analytics.client.api.AnalyticsService;
import com.tcs.core.services.common.DefaultAnalyticsService;
import com.tcs.label.api.LabelProvider;
import com.tcs.la.common.registration.DeviceRegistration;
import com.tcs.la.common.registration.RegistrationStatus;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.PlatformException;
import com.tcs.la.platform.PlatformServices;
import com.tcs.la.platform.appinfo.AppInfoProvider;
import com.tcs.la.platform.context.ContextAware;
import com.tcs.la.platform.context.impl.ContextHolder;
import com.tcs.la.platform.gcm.GcmRegistrar;
import com.tcs.la.platform.location.BaseLocationManager;
import com.tcs.la.platform.location.LocationProvider;
import com.tcs.la.platform.location.LocationSource;
import com.tcs.la.platform.location2.FlaggedProvider;
import com.tcs.la.platform.location2.GpsLocationProvider;
import com.tcs.la.platform.location2.TrackfileLocationProvider;
import com.tcs.la.platform.log.LogDispatcher;
import com.tcs.la.platform.log.Logger;
import com.tcs.la.platform.log.appender.FileLogAppender;
import com.tcs.la.platform.log.appender.LogcatAppender;
import com.tcs.la.platform.network.Connector;
import com.tcs.la.platform.network.android.AndroidNetworkManagerImpl;
import com.tcs.la.platform.network.android.NetworkManagerImpl;
import com.tcs.la.platform.push.BasePushManagerImpl;
import com.tcs.la.platform.push.PushManager;
import com.tcs.la.platform.push.android.SmsPushAdapter;
import com.tcs.la.platform.push.android.XLSAAndroidSMSReceiver;
import com.tcs.la.platform.settings.SettingsAccess;
import com.tcs.la.platform.settings.SettingsManager;
import com.tcs.la.platform.settings.SettingsStore;
import com.tcs.la.platform.state.ConfigSettingsStore;
import com.tcs.la.platform.state.PreferencesStore;
import com.tcs.la.platform.state.SessionStore;
import com.tcs.la.platform.sms.SmsSender;
import com.tcs.la.platform.sms.android.AndroidSmsSender;
import com.tcs.la.platform.system.SystemManager;
import com.tcs.la.platform.system.impl.BaseAndroidSystemManager;
import com.tcs.la.platform.timer.TimerManager;
import com.tcs.la.platform.timer.android.AndroidTimerManager;
import com.tcs.la.ui.controller.UiControllerFactory;

import java.io.IOException;

public class AndroidPlatformInitializer implements PlatformServices {
	private BasePushManagerImpl pushManager = null;
	/**
	 * Typed as BaseLocationManager but filled with a FlaggedProvider in initLocation, and returned
	 * by getPositionEngine.
	 */
	private BaseLocationManager locationManager = null;
	private LocationSource locationProvider = null;

	private LogcatAppender logHandler;
	private FileLogAppender logFile;

	private Connector networkManager = null;
	private SettingsManager propertyStore = null;
	private LogDispatcher logger = null;
	private SystemManager systemManager = null;
	private ContextAware contextHolder = null;
	private TimerManager timerManager = null;
	private RegistrationStatus registrationManager = null;
	private AnalyticsService analyticsService = null;
	private SmsPushAdapter pushAdapter;
	private AndroidSmsSender smsManager;
	private SettingsStore lgSessionStore = null;
	private SettingsStore propertiesStore = null;
	private SettingsStore configurationStore = null;

	private AppInfoProvider appInfoProvider;
	private LabelProvider umpsClient;
	private Context context;

	/**
	 * Set by initialize once all steps finish and cleared by shutdown; while it is true, further
	 * initialize calls do nothing.
	 */
	private boolean initialized = false;

	private static AndroidPlatformInitializer instance;

	private AndroidPlatformInitializer() {
	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards; the
	 * constructor is private, so this is the only way to get one.
	 */
	public static AndroidPlatformInitializer getInstance() {
		if (instance == null) {
			instance = new AndroidPlatformInitializer();
		}
		return instance;
	}

	@Override
	public LocationProvider getPositionEngine() {
		return locationManager;
	}

	/**
	 * Returns true on success or when already initialized. Any exception from an init step is
	 * logged to logcat, shutdown undoes the steps done and false is returned.
	 */
	public boolean initialize(Context context) {
		// A second call returns true and ignores the new context, so the first Context passed
		// stays in use until shutdown clears the flag.
		if (!initialized) {
			// Published before the steps run, so the Platform.getStorage and
			// Platform.getDeviceService lookups inside initPush happen with this object already
			// set as the services.
			Platform.setServices(this);
			this.context = context;

			try {
				// Order matters. Storage comes first because the later steps read properties from
				// propertyStore. Data services come before logging because the appenders use
				// analyticsService and systemManager. Logging comes before the rest because those
				// steps write to logger.
				initStorage();
				initDataServices();
				initLogging();

				initPush();
				initNetwork();
				initTimer();
				initLocation();
				initRegistration();
				initUiController();
			} catch (Exception e) {
				Log.e("XLSAAndroidPlatformInitializer", "Error initializing platform: " + e);
				// shutdown acts only on an initialized platform; the steps done must be undone too.
				initialized = true;
				shutdown();
				return false;
			}
			initialized = true;
			logger.write("XLSAAndroidPlatformInitializer", 3, "Initialized completed");
		}
		return true;
	}

	@Override
	public PushManager getPushService() {
		return pushManager;
	}

	@Override
	public Connector getNetworkService() {
		return networkManager;
	}

	@Override
	public SettingsAccess getDeviceService() {
		return propertyStore;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public SystemManager getStorage() {
		return systemManager;
	}

	@Override
	public TimerManager getTimerService() {
		return timerManager;
	}

	@Override
	public RegistrationStatus getCommonService() {
		return registrationManager;
	}

	@Override
	public AnalyticsService getAnalytics() {
		return analyticsService;
	}

	@Override
	public SmsSender getSmsService() {
		return smsManager;
	}

	@Override
	public LabelProvider getCacheService() {
		return umpsClient;
	}

	/**
	 * Stops the timer, unregisters the SMS sent receiver and unpublishes the services. The log file
	 * stays open for the objects that kept its logger. It does nothing when not initialized, and
	 * the other fields keep their references.
	 */
	public void shutdown() {
		if (initialized) {
			if (timerManager != null) {
				timerManager.stop();
				timerManager = null;
			}
			if (smsManager != null) {
				smsManager.unregister();
				smsManager = null;
			}
			Platform.setServices(null);
			initialized = false;
		}
	}

	/**
	 * Creates the UI controller by class name. A PlatformException is only logged at level 1, so a
	 * missing controller does not fail initialize, but any other exception still reaches
	 * initialize's catch.
	 */
	protected void initUiController() {
		try {
			UiControllerFactory.create("com.tcs.la.ui.controller.android.AndroidUiController",
				this.context);
			logger.write("XLSAAndroidPlatformInitializer", 3, "UiController initialized");
		} catch (PlatformException e) {
			logger.write("XLSAAndroidPlatformInitializer", 1, "Unable to create uiController: "
				+ e.getMessage());
		}
	}

	/**
	 * Must run first, because every later step reads LOG_LEVEL, sms_prefix and the other settings
	 * through propertyStore, which is created here.
	 */
	protected void initStorage() {
		propertyStore = new SettingsManager();
		lgSessionStore = new SessionStore(context);
		propertiesStore = new PreferencesStore(context);
		configurationStore = new ConfigSettingsStore("/res/raw/configuration.xml");
		propertyStore.registerStore("LG_SESSION", lgSessionStore);
		propertyStore.registerStore("PROPERTIES", propertiesStore);
		propertyStore.registerStore("CONFIGURATION", configurationStore);
	}

	/**
	 * systemManager supplies the external storage directory for the log file and the test track
	 * file. appInfoProvider becomes the data source of analyticsService, whose log target the
	 * logcat appender uses.
	 */
	protected void initDataServices() {
		systemManager = new BaseAndroidSystemManager(context);
		contextHolder = new ContextHolder(context);
		analyticsService = new DefaultAnalyticsService();
		appInfoProvider = new AppInfoProvider(context);
		analyticsService.setDataSource(appInfoProvider);
	}

	protected void initLogging() {
		logger = new LogDispatcher();
		Log.e("XLSAAndroidPlatformInitializer", "initLogging Debug is off ");
		try {
			// LOG_LEVEL defaults to "0". A value that is not an integer throws
			// NumberFormatException, which is caught below and leaves the level at whatever a new
			// LogDispatcher starts with.
			int level = Integer.parseInt(propertyStore.getProperty("LOG_LEVEL", Integer.toString(0)));
			logger.setLevel(level);
		} catch (Exception e) {
			Log.e("XLSAAndroidPlatformInitializer", "Unable set log level: " + e.toString());
		}
		// Level 0 skips adding any appender.
		if (logger.getLevel() != 0) {
			logHandler = new LogcatAppender(analyticsService.getLogTarget());
			// The directory string and file name are joined with no separator added between them.
			logFile = new FileLogAppender(systemManager.getExternalStorageDir() + "log.txt");
			logger.addAppender(logHandler);
			// If the file cannot be opened, only the logcat appender is attached, and setLimits
			// below is still called on the unopened appender.
			try {
				logFile.openWriter();
				logger.addAppender(logFile);
			} catch (IOException e) {
				Log.e("XLSAAndroidPlatformInitializer", "Unable to open log file: " + e.toString());
			}
			try {
				// The defaults are 5 files and 512 * 1024 = 524288 bytes per file. A non-numeric
				// value skips both setLimits and the "LogManager initialized" message.
				int maxFiles = Integer.parseInt(propertyStore.getProperty("LOG_NUM_FILES", Integer
					.toString(5)));
				int size = Integer.parseInt(propertyStore.getProperty("LOG_FILE_SIZE", Integer
					.toString(512 * 1024)));
				logFile.setLimits(maxFiles, size);

				logger.write("XLSAAndroidPlatformInitializer", 3, "LogManager initialized");
			} catch (Exception e) {
				Log.e("XLSAAndroidPlatformInitializer", "Unable set log file rolling: " + e.toString());
			}
		}
	}

	/**
	 * smsManager is registered against the context here and unregistered in shutdown.
	 */
	protected void initPush() {
		pushManager = new BasePushManagerImpl();
		pushAdapter = new SmsPushAdapter();
		pushManager.addAdapter(pushAdapter);

		XLSAAndroidSMSReceiver.setPrefix(propertyStore.getConfiguration("sms_prefix", ""));
		smsManager = new AndroidSmsSender();
		smsManager.register(context);

		// This branch runs only when storage reports UMPS support; otherwise umpsClient stays null
		// and getCacheService returns null.
		if (Platform.getStorage() != null && Platform.getStorage().isUmpsSupported()) {
			String senderID = Platform.getDeviceService().getConfiguration("umps_send_id", "");
			GcmRegistrar.register(context, senderID);
			umpsClient = GcmRegistrar.getInstance();

			logger.write("XLSAAndroidPlatformInitializer", 3, "UMPS initialized");

		}

		logger.write("XLSAAndroidPlatformInitializer", 3, "PushManager initialized");
	}

	protected void initNetwork() {
		// The comparison ignores case, so "yes" or "YES" selects NetworkManagerImpl. Any other
		// value, including the "no" default, selects AndroidNetworkManagerImpl.
		if (propertyStore.getConfiguration("force_mobile_data", "no").equalsIgnoreCase("yes")) {
			networkManager = new NetworkManagerImpl(context);
		} else {
			networkManager = new AndroidNetworkManagerImpl(context);
		}
		logger.write("XLSAAndroidPlatformInitializer", 3, "NetworkManager initialized");
	}

	protected void initLocation() {
		// The FlaggedProvider is kept even if adding a source fails below; in that case it has no
		// "default" provider.
		locationManager = new FlaggedProvider();
		try {
			// Boolean.parseBoolean is true only for "true" in any letter case, so the default
			// "false", as well as "yes" or "1", selects GPS.
			if (Boolean.parseBoolean(propertyStore.getProperty("TEST_LOCATIONS", "false"))) {
				locationProvider = new TrackfileLocationProvider();
				// The track file is Locations.txt in the external storage directory, joined like
				// the log file path.
				locationProvider.addListener(systemManager.getExternalStorageDir() + "Locations.txt");
			} else {
				locationProvider = new GpsLocationProvider();
			}
			locationProvider.removeListener(context);
			locationManager.addProvider("default", locationProvider);
			logger.write("XLSAAndroidPlatformInitializer", 3, "LocationManager initialized");
		} catch (Exception e) {
			logger.write("XLSAAndroidPlatformInitializer", 1,
				"failed to add base gps location provider");
		}
	}

	/**
	 * Started during initialize and stopped by shutdown, which also drops the reference.
	 */
	protected void initTimer() {
		timerManager = new AndroidTimerManager(context);
		timerManager.start();
		logger.write("XLSAAndroidPlatformInitializer", 3, "TimerManager initialized");
	}

	protected void initRegistration() {
		registrationManager = new DeviceRegistration();
		logger.write("XLSAAndroidPlatformInitializer", 3, "RegistrationManager initialized");
	}
}
