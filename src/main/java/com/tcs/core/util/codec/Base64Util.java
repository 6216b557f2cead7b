package com.tcs.core.util.codec;

import java.util.Base64;

/**
 * Standard Base64.
 */
public class Base64Util {

	private Base64Util() {
	}

	/** Decodes the text; line breaks and other characters outside the alphabet are skipped. */
	public static byte[] decode(String text) {
		return Base64.getMimeDecoder().decode(text);
	}

	/** The ASCII bytes of the Base64 text of data[offset .. offset+length). */
	public static byte[] encode(byte[] data, int offset, int length) {
		byte[] part = new byte[length];
		System.arraycopy(data, offset, part, 0, length);
		return Base64.getEncoder().encode(part);
	}
}
