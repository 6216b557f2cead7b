package com.tcs.la.platform.settings;

/**
 * Reads and writes the device settings: the properties (changeable), the configuration
 * (shipped with the application) and any other named store.
 */
public interface SettingsAccess {

	/** The property under key from the "PROPERTIES" store, or def when there is none. */
	public String getProperty(String key, String def);

	/** The configuration value under key from the "CONFIGURATION" store, or def when there is none. */
	public String getConfiguration(String key, String def);

	public void setProperty(String key, String value) throws SettingsException;

	public Object get(String store, String key) throws SettingsException;

	public void set(String store, String key, Object value) throws SettingsException;
}
