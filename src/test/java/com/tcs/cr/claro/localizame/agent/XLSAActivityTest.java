package com.tcs.cr.claro.localizame.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tcs.la.platform.Platform;
import com.tcs.la.platform.settings.SettingsManager;
import com.tcs.la.platform.settings.SettingsStore;
import com.tcs.la.platform.state.ConfigSettingsStore;
import com.tcs.xlsa.android.AndroidPlatformInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XLSAActivityTest {

	@After
	public void tearDown() {
		// The third test relies on this, because it expects the platform to be down when it
		// starts.
		AndroidPlatformInitializer.getInstance().shutdown();
	}

	@Test
	public void eachButtonOpensItsConfiguredPageAndCloses() {
		// Each page address is built from the platform's settings, so initialize must succeed
		// before the screen is built.
		assertTrue(AndroidPlatformInitializer.getInstance().initialize(RuntimeEnvironment.getApplication()));
		// buttons and pages are parallel arrays: pressing buttons[i] must open pages[i].
		int[] buttons = {R.id.buttonflsignin, R.id.buttonflinvited, R.id.buttonfllearnmore,
			R.id.buttonwflsignin, R.id.buttonwflfaq};
		// configuration.xml: url_sign_in_fl, url_sign_in_workforce and the pages' urns
		String[] pages = {"http://127.0.0.1:8080/webapp", "http://127.0.0.1:8080/faq",
			"http://127.0.0.1:8080/learnmore", "http://127.0.0.1:8080/workforce/webapp",
			"http://127.0.0.1:8080/workforce/faq"};
		for (int i = 0; i < buttons.length; i++) {
			// A fresh screen for each button, because each click finishes the screen it was made
			// on.
			XLSAActivity activity = Robolectric.setupActivity(XLSAActivity.class);
			activity.findViewById(buttons[i]).performClick();

			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals(pages[i], opened.getDataString());
			// Every button finishes the screen after opening its page.
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void anAbsentSignInSettingTakesTheSignInResource() {
		assertTrue(AndroidPlatformInitializer.getInstance().initialize(RuntimeEnvironment.getApplication()));
		// The configuration without url_sign_in_fl
		ConfigSettingsStore configuration = new ConfigSettingsStore("/res/raw/configuration.xml");
		((SettingsManager) Platform.getDeviceService()).registerStore("CONFIGURATION", new SettingsStore() {
			public Object get(String key) {
				return key.equals("url_sign_in_fl") ? null : configuration.get(key);
			}

			public void set(String key, Object value) {
			}
		});
		XLSAActivity activity = Robolectric.setupActivity(XLSAActivity.class);
		activity.findViewById(R.id.buttonflinvited).performClick();

		assertEquals("http://localhost/faq", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void aPageThatCannotBeBuiltShowsTheToastAndKeepsTheScreen() {
		// The platform is down, so there are no settings to build the address from.
		XLSAActivity activity = Robolectric.setupActivity(XLSAActivity.class);
		activity.findViewById(R.id.buttonflinvited).performClick();

		// A failed address build shows only the sorrynotavailable toast: no intent is started and
		// the screen stays open.
		assertEquals(activity.getString(R.string.sorrynotavailable), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
