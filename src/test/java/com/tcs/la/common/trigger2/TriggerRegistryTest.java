package com.tcs.la.common.trigger2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tcs.la.common.session.BaseSession;
import com.tcs.la.common.supl.MessageKey;
import com.tcs.la.common.trigger.LLAreaTrigger;
import com.tcs.la.platform.location.LocationCriteria;
import com.tcs.la.platform.location.LocationFix;
import com.tcs.xlsa.android.AndroidPlatformInitializer;

import java.util.HashSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session registry with the platform up. It runs under Robolectric only, because the area
 * evaluator loads libSCGAgent, and a native library binds to one class loader: the sandbox's.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggerRegistryTest {
	/** A circle of 500 m around 40 N 3 W; 0.02 degrees north is about 2224 m from its centre. */
	private static final double LAT = 40.0;
	private static final double LON = -3.0;
	private static final double OUTSIDE = 40.02;
	private static final int LAMM_ID = 77;

	private TriggerRegistry registry;

	@Before
	public void setUp() {
		assertTrue(AndroidPlatformInitializer.getInstance().initialize(RuntimeEnvironment.getApplication()));
		registry = new TriggerRegistry();
	}

	@After
	public void tearDown() {
		AndroidPlatformInitializer.getInstance().shutdown();
	}

	private static LocationFix fix(double lat, double accuracy) {
		LocationFix fix = new LocationFix();
		fix.update(LON, lat, 0f, accuracy, accuracy, 67f, System.currentTimeMillis(), -1f, -1f, -501f);
		return fix;
	}

	/** An area session reporting entering (bit 2), ended after one report. */
	private TriggerEnvelope addArea() {
		TriggerEnvelope session = new TriggerEnvelope();
		LLAreaTrigger trigger = (LLAreaTrigger) session.trigger;
		trigger.lat = LAT;
		trigger.lon = LON;
		trigger.radius = 500;
		trigger.areaEventType = 2;
		trigger.endType = 1;
		trigger.endAlerts = 1;
		((LocationInfo) session.info).lammId = LAMM_ID;
		registry.addSession(session);
		return session;
	}

	@Test
	public void areaSessionReportsEnteringWhenFixesCrossTheCircle() {
		TriggerEnvelope session = addArea();
		LLAreaTrigger trigger = (LLAreaTrigger) session.trigger;

		// Two fixes outside confirm side 2; the native side sets the distance and accuracy, and
		// the next fix waits until the boundary can be reached: (2224 - 10 - 500) m at 26.8 m/s.
		assertTrue(registry.processLocation(fix(OUTSIDE, 10), true).isEmpty());
		assertTrue(registry.processLocation(fix(OUTSIDE, 10), true).isEmpty());
		assertEquals(2, trigger.lastConfirmedSide);
		assertEquals(2224, trigger.distFromLastPos, 5);
		assertEquals(10, trigger.accuracyRadius, 0);
		long wait = trigger.nextEvalTime - System.currentTimeMillis();
		assertTrue("wait " + wait, wait > 60000 && wait <= 64000);

		// The first fix inside asks for fast fixes; the second confirms side 1 and reports.
		assertTrue(registry.processLocation(fix(LAT, 10), true).isEmpty());
		assertTrue(trigger.fastFix);
		Vector reports = registry.processLocation(fix(LAT, 10), true);
		assertEquals(1, reports.size());
		MessageKey key = (MessageKey) reports.get(0);
		assertEquals(6, key.msgType);
		assertEquals(LAMM_ID, key.sessionId);
		assertEquals(session.sessionId, key.localId);

		// Its one report is spent, so it is removed.
		registry.removeExpiredSessions();
		assertEquals(0, registry.getAreaCount());
	}

	@Test
	public void fixNearTheBoundaryCountsOnlyWhenItsAccuracyDecides() {
		LLAreaTrigger trigger = (LLAreaTrigger) addArea().trigger;
		// About 56 m beyond the edge: with 200 m accuracy the Gaussian is not sure of the side.
		registry.processLocation(fix(40.005, 200), true);
		assertEquals(0, trigger.prevSide);
		assertEquals(200, trigger.accuracyRadius, 0);
		// With 10 m it is outside.
		registry.processLocation(fix(40.005, 10), true);
		assertEquals(2, trigger.prevSide);
	}

	@Test
	public void periodicSessionReportsAtItsIntervalUntilItsCountRunsOut() {
		TriggerStore session = new TriggerStore();
		session.trigger.minEvalInterval = 60;
		session.trigger.endType = 1;
		session.trigger.endAlerts = 2;
		((LocationInfo) session.info).lammId = LAMM_ID;
		registry.addSession(session);
		// An area session beside it: every trigger is evaluated by its own type.
		addArea();

		assertEquals(1, registry.processLocation(fix(LAT, 10), true).size());
		assertTrue(registry.processLocation(fix(LAT, 10), true).isEmpty());

		// The interval passes.
		session.trigger.nextEvalTime -= 61000;
		Vector reports = registry.processLocation(fix(LAT, 10), true);
		assertEquals(1, reports.size());
		assertEquals(6, ((MessageKey) reports.get(0)).msgType);

		registry.removeExpiredSessions();
		assertEquals(0, registry.getPeriodicCount());
		assertEquals(1, registry.getAreaCount());
	}

	@Test
	public void sessionsSavedAreLoadedAgainAfterARestart() throws Exception {
		TriggerEnvelope area = addArea();
		LocationInfo info = (LocationInfo) area.info;
		info.hash = new byte[] {1, 2, 3};
		info.qop = new LocationCriteria(50, -1, 120);
		info.privAuth = 3;
		TriggerEntry single = new TriggerEntry();
		((LocationInfo) single.info).lammId = 78;
		registry.addSession(single);
		registry.saveSessions();
		Vector keys = new Vector();
		registry.addSingleLocateResult(area, keys);

		// A restart: a new platform reads the file, and a new registry loads from it.
		AndroidPlatformInitializer.getInstance().shutdown();
		assertTrue(AndroidPlatformInitializer.getInstance().initialize(RuntimeEnvironment.getApplication()));
		TriggerRegistry loaded = new TriggerRegistry();
		loaded.loadSessions();

		assertEquals(1, loaded.getAreaCount());
		assertEquals(1, loaded.getSingleLocateCount());
		assertFalse(loaded.isChanged());
		BaseSession again = loaded.findByLammId(null, LAMM_ID);
		assertEquals(area.sessionId, again.sessionId);
		assertEquals(area.sessionId, again.trigger.id);
		assertEquals(500, ((LLAreaTrigger) again.trigger).radius, 0);
		LocationInfo infoAgain = (LocationInfo) again.info;
		assertArrayEquals(info.hash, infoAgain.hash);
		// the loaded session's report key is the same key, also in a hash set
		loaded.addSingleLocateResult(again, keys);
		assertEquals(keys.get(0), keys.get(1));
		assertTrue(new HashSet(keys.subList(0, 1)).contains(keys.get(1)));
		assertEquals(120, infoAgain.qop.getMaxAge());
		assertEquals(3, infoAgain.privAuth);
		assertNull(loaded.getSession(0));
	}

	@Test
	public void aSingleLocateAnsweredIsNotLoadedAgain() throws Exception {
		TriggerEntry single = new TriggerEntry();
		((LocationInfo) single.info).lammId = 78;
		registry.addSession(single);
		registry.saveSessions();
		// The controller answers it with a fix, then drops it and saves.
		assertEquals(1, registry.processLocation(fix(LAT, 10), true).size());
		registry.removeSingleLocates();
		registry.saveSessions();

		TriggerRegistry loaded = new TriggerRegistry();
		loaded.loadSessions();
		assertEquals(0, loaded.getSingleLocateCount());
	}
}
