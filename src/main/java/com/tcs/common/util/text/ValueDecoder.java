package com.tcs.common.util.text;

/**
 * Reads configuration values. The values are stored plainly, so each is handed back as given
 * (null stays null).
 */
public class ValueDecoder {

	private ValueDecoder() {
	}

	public static String decode(String value) {
		return value;
	}
}
