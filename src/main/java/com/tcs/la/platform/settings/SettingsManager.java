/*
 * Routes each get and set by store name to the SettingsStore registered under it, while
 * getProperty, getConfiguration and setProperty fix that name to the properties or configuration
 * store. The string getters never throw and fall back to the default, whereas get, set and
 * setProperty report an unregistered store as SettingsException.
 */
package com.tcs.la.platform.settings;

import java.util.Hashtable;

/**
 * SettingsAccess over the stores registered by name.
 */
public class SettingsManager implements SettingsAccess {
	private static final String PROPERTIES = "PROPERTIES";
	private static final String CONFIGURATION = "CONFIGURATION";

	private final Hashtable<String, SettingsStore> stores = new Hashtable<String, SettingsStore>();

	public void registerStore(String name, SettingsStore store) {
		// Registering under a name already in use replaces the earlier store.
		stores.put(name, store);
	}

	@Override
	public String getProperty(String key, String def) {
		return getString(PROPERTIES, key, def);
	}

	@Override
	public String getConfiguration(String key, String def) {
		return getString(CONFIGURATION, key, def);
	}

	@Override
	public void setProperty(String key, String value) throws SettingsException {
		set(PROPERTIES, key, value);
	}

	@Override
	public Object get(String store, String key) throws SettingsException {
		return getStore(store).get(key);
	}

	@Override
	public void set(String store, String key, Object value) throws SettingsException {
		getStore(store).set(key, value);
	}

	private SettingsStore getStore(String name) throws SettingsException {
		SettingsStore store = stores.get(name);
		if (store == null) {
			throw new SettingsException("No settings store " + name);
		}
		return store;
	}

	/** A missing store, key or unreadable value gives def. */
	private String getString(String store, String key, String def) {
		try {
			Object value = get(store, key);
			// Any non-null value is turned into text, so a stored number 5 comes back as "5".
			return value == null ? def : value.toString();
		} catch (SettingsException e) {
			return def;
		}
	}
}
