package com.tcs.la.platform.state;

import com.tcs.la.platform.settings.SettingsException;
import com.tcs.la.platform.settings.SettingsStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The read-only configuration shipped with the application: a properties XML file read from the
 * class path. A file that is missing or unreadable gives an empty configuration.
 */
public class ConfigSettingsStore implements SettingsStore {
	private final Properties values = new Properties();

	public ConfigSettingsStore(String path) {
		InputStream in = ConfigSettingsStore.class.getResourceAsStream(path);
		if (in != null) {
			try {
				values.loadFromXML(in);
			} catch (IOException e) {
				values.clear();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					// Already read.
				}
			}
		}
	}

	@Override
	public Object get(String key) {
		return values.getProperty(key);
	}

	@Override
	public void set(String key, Object value) throws SettingsException {
		throw new SettingsException("The configuration is read-only");
	}
}
