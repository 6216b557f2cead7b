/*
 * Builds a SettingsManager with two named stores, Android preferences under PROPERTIES and the
 * shipped XML file under CONFIGURATION. It checks reads from the file and their defaults, that
 * properties saved in one store do not show in the other, that the configuration refuses writes,
 * and that an unknown store name throws. Robolectric supplies the application context the
 * preferences store needs.
 */
package com.tcs.la.platform.settings;

import static org.junit.Assert.assertEquals;

import com.tcs.la.platform.state.ConfigSettingsStore;
import com.tcs.la.platform.state.PreferencesStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
	private SettingsManager settings;

	@Before
	public void setUp() {
		settings = new SettingsManager();
		settings.registerStore("PROPERTIES", new PreferencesStore(RuntimeEnvironment.getApplication()));
		settings.registerStore("CONFIGURATION", new ConfigSettingsStore("/res/raw/configuration.xml"));
	}

	@Test
	public void configurationComesFromTheShippedFile() {
		// Both values come from configuration.xml, so changing that file breaks these assertions.
		assertEquals("127.0.0.1:7275", settings.getConfiguration("lamm_ip", null));
		assertEquals("30,60,300,900,3600", settings.getConfiguration("registration_retry_delays", null));
		assertEquals("dflt", settings.getConfiguration("no_such_key", "dflt"));
	}

	@Test
	public void propertiesAreSavedAndMissingOnesGiveTheDefault() throws SettingsException {
		// A key not in the preferences yields the given default.
		assertEquals("0", settings.getProperty("LOG_LEVEL", "0"));
		settings.setProperty("DEVICE_REGISTERED", "true");
		assertEquals("true", settings.getProperty("DEVICE_REGISTERED", "false"));
		// The configuration is a separate store: the property does not show there.
		assertEquals("none", settings.getConfiguration("DEVICE_REGISTERED", "none"));
	}

	@Test(expected = SettingsException.class)
	public void theConfigurationIsReadOnly() throws SettingsException {
		// Writing to the file-backed configuration store throws SettingsException.
		settings.set("CONFIGURATION", "lamm_ip", "127.0.0.1:1");
	}

	@Test(expected = SettingsException.class)
	public void anUnknownStoreThrows() throws SettingsException {
		// No store is registered under this name, so get throws.
		settings.get("LG_SESSION", "");
	}
}
