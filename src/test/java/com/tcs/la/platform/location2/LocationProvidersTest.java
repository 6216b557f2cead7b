/*
 * Exercises the position engine that the platform builds, as a FlaggedProvider whose only source
 * is named "default", against Robolectric's shadow LocationManager. Each test starts the platform,
 * issues requests through the engine, injects Android Location objects into the shadow, and reads
 * what the listener puts on a blocking queue, fixes or Integer status codes. Requests run off the
 * test thread, so registration changes are polled for with waitFor and events are taken with a
 * timeout. The cache is read through getLocation with an accuracy limit and a maximum age; a
 * preference set before initialize swaps the GPS source for a replayed track file.
 */
package com.tcs.la.platform.location2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.tcs.la.platform.Platform;
import com.tcs.la.platform.location.LocationCriteria;
import com.tcs.la.platform.location.LocationException;
import com.tcs.la.platform.location.LocationFix;
import com.tcs.la.platform.location.LocationRequestListener;
import com.tcs.xlsa.android.AndroidPlatformInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The position engine as the platform builds it: a FlaggedProvider with one "default" source.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationProvidersTest {

    private static final String GPS = LocationManager.GPS_PROVIDER;
    private static final String NETWORK = LocationManager.NETWORK_PROVIDER;
    /**
     * The first value is the accuracy limit in metres, as the first test shows: an 80 m fix is
     * passed over and a 10 m fix is delivered.
     */
    private static final LocationCriteria CRITERIA = new LocationCriteria(50, -1, -1);

    private final Context context = RuntimeEnvironment.getApplication();
    private FlaggedProvider engine;
    /** Fixes and status codes as the listener receives them. */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
    private final LocationRequestListener listener = new LocationRequestListener() {
        @Override
        public void onStatusChanged(int status) {
            events.add(status);
        }

        @Override
        public void onLocationChanged(LocationFix location) {
            events.add(location);
        }
    };
    /**
     * Lets the tests see which providers have update listeners and inject fixes as if they came
     * from those providers.
     */
    private final ShadowLocationManager locations =
            shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));

    /** Brings the platform up, with the track file as its source when testLocations is set. */
    private void startPlatform(boolean testLocations) {
        // Written before initialize because the platform picks its source while starting; commit
        // makes the value visible right away.
        context.getSharedPreferences("properties", Context.MODE_PRIVATE).edit()
                .putString("TEST_LOCATIONS", Boolean.toString(testLocations)).commit();
        assertTrue(AndroidPlatformInitializer.getInstance().initialize(context));
        engine = (FlaggedProvider) Platform.getPositionEngine();
    }

    private void startGps() {
        startPlatform(false);
    }

    @After
    public void tearDown() throws Exception {
        // Also runs after a test that has already removed "default", so removing it a second time
        // must not throw.
        engine.removeProvider("default");
        AndroidPlatformInitializer.getInstance().shutdown();
    }

    private static Location location(String provider, double lat, double lon, float accuracy, long time) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        location.setTime(time);
        return location;
    }

    /**
     * Polls every 10 ms for up to 500 rounds, about 5 s, since the engine registers and
     * unregisters listeners on its own thread.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(10);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    private boolean listening(String provider) {
        return !locations.getLocationUpdateListeners(provider).isEmpty();
    }

    private Object nextEvent() throws InterruptedException {
        // Waits up to 5 s; an empty queue fails the test rather than hanging it.
        Object event = events.poll(5, TimeUnit.SECONDS);
        assertTrue("no event", event != null);
        return event;
    }

    @Test
    public void gpsFixWithinTheCriteriaReachesListenerAndCache() throws Exception {
        startGps();
        engine.requestLocation("default", CRITERIA, null, listener, 3, 0, 45);
        waitFor(() -> listening(GPS));
        try {
            // Only one request may be pending per source; a second one while GPS is still
            // listening throws LocationException.
            engine.requestLocation("default", CRITERIA, null, listener, 3, 0, 45);
            fail("a second request while one is pending");
        } catch (LocationException expected) {
        }
        long now = System.currentTimeMillis();
        locations.simulateLocation(location(GPS, 52.0, 13.0, 80f, now));   // coarser than 50: keeps waiting
        locations.simulateLocation(location(GPS, 52.5, 13.4, 10f, now));
        LocationFix fix = (LocationFix) nextEvent();
        assertEquals(52.5, fix.getLatitude(), 1e-9);
        assertEquals(13.4, fix.getLongitude(), 1e-9);
        // The delivered fix also went into the cache: at 10 m it meets the 20 m limit and is
        // younger than 60 s.
        assertEquals(52.5, engine.getLocation("default", 20f, 60).getLatitude(), 1e-9);
        waitFor(() -> !listening(GPS));
        // Only the 10 m fix produced an event; the 80 m one was dropped without a callback.
        assertTrue(events.isEmpty());
    }

    @Test
    public void removingAnUnknownNameLeavesTheDefaultWorkingAndWithoutAnyProviderARequestFails() throws Exception {
        startGps();
        // "gps" is no provider name here, so removing it changes nothing and the default source
        // still answers.
        engine.removeProvider("gps");
        engine.requestLocation("default", CRITERIA, null, listener, 3, 0, 45);
        waitFor(() -> listening(GPS));
        locations.simulateLocation(location(GPS, 52.5, 13.4, 10f, System.currentTimeMillis()));
        assertEquals(52.5, ((LocationFix) nextEvent()).getLatitude(), 1e-9);
        engine.removeProvider("default");
        try {
            // With "default" gone the engine has no source for the name and refuses the request.
            engine.requestLocation("default", CRITERIA, null, listener, 3, 0, 45);
            fail("a request with no provider");
        } catch (LocationException expected) {
        }
    }

    @Test
    public void gpsTimeoutFallsBackToNetworkAndDeliversItsBestFix() throws Exception {
        startGps();
        // GPS for 1 s, then the network for the rest of the 2 s
        engine.requestLocation("default", CRITERIA, null, listener, 2, 1, 2);
        waitFor(() -> listening(GPS));
        waitFor(() -> listening(NETWORK));
        // GPS stops listening once the network phase starts, so both are never registered
        // together.
        assertTrue(!listening(GPS));
        locations.simulateLocation(location(NETWORK, 48.1, 11.6, 120f, System.currentTimeMillis()));
        LocationFix fix = (LocationFix) nextEvent();    // the network timeout hands on the best fix seen
        assertEquals(48.1, fix.getLatitude(), 1e-9);
        waitFor(() -> !listening(NETWORK));
    }

    @Test
    public void networkOnlyStrategyAsksTheNetworkAndReportsFailureAtTimeout() throws Exception {
        startGps();
        engine.requestLocation("default", CRITERIA, null, listener, 0, 0, 1);
        waitFor(() -> listening(NETWORK));
        assertTrue(!listening(GPS));
        // Status 1 is what the listener receives when the network-only request times out without a
        // fix.
        assertEquals(1, nextEvent());
        // the failed request is cleared right after the callback, so a new one is taken
        waitFor(() -> {
            try {
                engine.requestLocation("default", CRITERIA, null, listener, 0, 0, 1);
                return true;
            } catch (LocationException busy) {
                return false;
            }
        });
    }

    @Test
    public void cachedFixIsReturnedWithinItsMaxAgeAndAccuracy() throws Exception {
        startGps();
        long now = System.currentTimeMillis();
        GpsLocationProvider gps = (GpsLocationProvider) engine.getProvider("default");
        // A 10 m fix taken 120 s ago: too old for a 60 s maximum age, but within 180 s.
        gps.onLocationChanged(location(GPS, 10.0, 20.0, 10f, now - 120000));
        assertNull(engine.getLocation("default", -1f, 60));
        assertEquals(10.0, engine.getLocation("default", -1f, 180).getLatitude(), 1e-9);
        // A newer fix, 5 s old at 100 m, becomes the answer when any accuracy is allowed.
        gps.onLocationChanged(location(GPS, 11.0, 21.0, 100f, now - 5000));
        assertEquals(11.0, engine.getLocation("default", -1f, 60).getLatitude(), 1e-9);
        // the newest is too coarse for 50 m, the older one is accurate enough
        assertEquals(10.0, engine.getLocation("default", 50f, 180).getLatitude(), 1e-9);
        // No cached fix is both within 50 m and younger than 60 s: the 100 m one is too coarse and
        // the 10 m one is 120 s old.
        assertNull(engine.getLocation("default", 50f, 60));
    }

    @Test
    public void trackFileReplaysItsFixesAndStatusLinesInALoop() throws Exception {
        File track = new File(context.getExternalFilesDir(null), "Locations.txt");
        // Each line is longitude, latitude and accuracy, or a lone number delivered as a status;
        // the first line reads as latitude 52.5 and the second carries the 5 m accuracy checked
        // below.
        Files.write(track.toPath(), "13.4,52.5,25\r\n11.6,48.1,5\r\n7\r\n".getBytes("UTF-8"));
        startPlatform(true);
        // The first track fix is in the cache as soon as the platform starts, before any request.
        assertEquals(52.5, engine.getLocation("default", -1f, 60).getLatitude(), 1e-9);

        engine.requestLocation("default", CRITERIA, null, listener, 3, 0, 45);
        LocationFix first = (LocationFix) nextEvent();
        engine.requestLocation("default", CRITERIA, null, listener, 3, 0, 45);
        LocationFix second = (LocationFix) nextEvent();
        assertEquals(52.5, first.getLatitude(), 1e-9);
        assertEquals(48.1, second.getLatitude(), 1e-9);
        assertEquals(5.0, engine.getLocation("default", 10f, 60).getHorizontalUncertaintyMajor(), 1e-9);
        engine.requestLocation("default", CRITERIA, null, listener, 3, 0, 45);
        // The third request reaches the status line and receives 7 in place of a fix.
        assertEquals(7, nextEvent());
        engine.requestLocation("default", CRITERIA, null, listener, 3, 0, 45);
        // After the last line the replay wraps to the first fix.
        assertEquals(52.5, ((LocationFix) nextEvent()).getLatitude(), 1e-9);
    }
}
