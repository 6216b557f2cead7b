/*
 * Drives ActivityRecognitionManager through the platform under Robolectric, with each detected
 * activity reported through ActivityRecognitionClient and collected as the Intent started for
 * UpdateService, then fed to handleIntent by hand. The single test checks three things: the still
 * flag that reports set, that a stop leaves no updates routed to the service, and that a new start
 * routes them again. The main looper must be idled after each start and stop so that the
 * registration work posted there runs before the next report.
 */
package com.tcs.la.platform.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.DetectedActivity;
import com.tcs.xlsa.android.AndroidPlatformInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityRecognitionManagerTest {

    /**
     * An activity type other than STILL, used here as the moving case.
     */
    private static final int ON_FOOT = 2;

    /** The service that activity updates are sent to. */
    public static class UpdateService extends Service {
        /**
         * Never bound; the class only has to exist so that Robolectric.setupService can build an
         * instance and updates have a service to start.
         */
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /** A detected activity, as the Intent that the service receives. */
    private static Intent detect(int type, int confidence) {
        // Reports the activity, then takes the Intent it started; the assertion below fails if the
        // manager has no live registration.
        ActivityRecognitionClient.report(new DetectedActivity(type, confidence));
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no update reached the service", update);
        return update;
    }

    @Test
    public void stillActivityMakesTheDeviceStillAndMovingDoesNot() {
        assertTrue(AndroidPlatformInitializer.getInstance().initialize(RuntimeEnvironment.getApplication()));
        ActivityRecognitionManager.initialize(Robolectric.setupService(UpdateService.class));
        ActivityRecognitionManager manager = ActivityRecognitionManager.getInstance();
        assertTrue(manager.start());
        // Lets the connection posted by start complete, so that updates are registered before the
        // first report.
        shadowOf(Looper.getMainLooper()).idle();

        manager.handleIntent(detect(DetectedActivity.STILL, 90));
        assertTrue(manager.isStill());
        manager.handleIntent(detect(ON_FOOT, 90));
        assertFalse(manager.isStill());
        // The same STILL type at confidence 59 does not make the device still, while 90 did.
        manager.handleIntent(detect(DetectedActivity.STILL, 59));
        assertFalse(manager.isStill());
        // An Intent carrying no recognition result leaves the flag as it was.
        manager.handleIntent(new Intent());
        assertFalse(manager.isStill());

        // after a stop, a new start registers a live intent again
        manager.stop();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityRecognitionClient.report(new DetectedActivity(ON_FOOT, 90));
        // Null here shows that stop unregistered the updates, since the report started no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(manager.start());
        shadowOf(Looper.getMainLooper()).idle();
        manager.handleIntent(detect(DetectedActivity.STILL, 90));
        assertTrue(manager.isStill());

        // a stop before the connection completes leaves no updates registered
        manager.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.start());
        // Stops before the looper is idled, so the connection begun by start has not yet
        // completed.
        manager.stop();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityRecognitionClient.report(new DetectedActivity(ON_FOOT, 90));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        AndroidPlatformInitializer.getInstance().shutdown();
    }
}
