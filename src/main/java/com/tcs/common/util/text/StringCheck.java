package com.tcs.common.util.text;

/**
 * Checks that a value such as a phone number is usable.
 */
public class StringCheck {

	private StringCheck() {
	}

	/** True when the value holds more than blanks. */
	public static boolean check(String s) {
		return !StringUtil.isEmpty(s) && s.trim().length() > 0;
	}
}
