/*
 * Keeps each property as a string in the private SharedPreferences file named properties, so
 * values outlast the process.
 */
package com.tcs.la.platform.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.tcs.la.platform.settings.SettingsException;
import com.tcs.la.platform.settings.SettingsStore;

/**
 * The properties, kept as strings in the application's private SharedPreferences.
 */
public class PreferencesStore implements SettingsStore {
	private final SharedPreferences preferences;

	public PreferencesStore(Context context) {
		preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
	}

	@Override
	public Object get(String key) {
		// A missing key gives null, which SettingsManager turns into the caller's default.
		return preferences.getString(key, null);
	}

	/** A null value removes the key. */
	@Override
	public void set(String key, Object value) throws SettingsException {
		SharedPreferences.Editor editor = preferences.edit();
		if (value == null) {
			editor.remove(key);
		} else {
			// Any object is stored by its toString, so reading it back gives a String.
			editor.putString(key, value.toString());
		}
		// commit writes at once and reports failure, which becomes a SettingsException.
		if (!editor.commit()) {
			throw new SettingsException("Unable to save property " + key);
		}
	}
}
