package com.tcs.xlsa.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tcs.la.platform.Platform;
import com.tcs.la.platform.network.android.AndroidNetworkManagerImpl;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidPlatformInitializerTest {

	@Test
	public void initializePublishesEveryService() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit().putString("LOG_LEVEL", "3").commit();
		AndroidPlatformInitializer platform = AndroidPlatformInitializer.getInstance();
		try {
			assertTrue(platform.initialize(context));

			assertEquals("5550100", Platform.getDeviceService().getConfiguration("short_code", ""));
			assertEquals("3", Platform.getDeviceService().getProperty("LOG_LEVEL", "0"));
			assertTrue(Platform.getNetworkService() instanceof AndroidNetworkManagerImpl);
			assertNotNull(Platform.getPositionEngine());
			assertNotNull(Platform.getPushService());
			assertNotNull(Platform.getTimerService());
			assertNotNull(Platform.getCommonService());
			assertNotNull(Platform.getSmsService());
			assertNotNull(Platform.getAnalytics().getVersion());
			// No Google services framework here, so no GCM registrar.
			assertNull(Platform.getCacheService());
			// LOG_LEVEL 3 attaches the file log.
			File log = new File(Platform.getStorage().getExternalStorageDir() + "log.txt");
			assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Initialized completed"));
		} finally {
			platform.shutdown();
		}
		assertNull(Platform.getLogger());
	}
}
