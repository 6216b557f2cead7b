package com.tcs.common.util.text;

import java.util.Vector;

/**
 * String helpers.
 */
public class StringUtil {

	private StringUtil() {
	}

	/** True for null or "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Splits on the literal delimiter (not a regular expression); null gives no parts. */
	public static String[] split(String s, String delimiter) {
		Vector<String> parts = new Vector<String>();
		if (s != null) {
			int start = 0;
			int end;
			while ((end = s.indexOf(delimiter, start)) >= 0) {
				parts.addElement(s.substring(start, end).trim());
				start = end + delimiter.length();
			}
			parts.addElement(s.substring(start).trim());
		}
		return parts.toArray(new String[parts.size()]);
	}
}
