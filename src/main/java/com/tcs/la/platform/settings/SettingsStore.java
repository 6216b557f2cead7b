package com.tcs.la.platform.settings;

/**
 * One named store of settings, registered with SettingsManager.
 */
public interface SettingsStore {

	/** The value under key, or null when the store has none. */
	public Object get(String key) throws SettingsException;

	public void set(String key, Object value) throws SettingsException;
}
