package com.tcs.la.platform.settings;

/**
 * A setting could not be read or saved.
 */
public class SettingsException extends Exception {

	public SettingsException(String message) {
		super(message);
	}
}
