package com.tcs.core.util.common;

/**
 * Big-endian conversions between numbers and bytes, and their text forms for the log.
 */
public class TextUtil {

	private TextUtil() {
	}

	/** Four bytes, high byte first. */
	public static byte[] toBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8),
			(byte) value };
	}

	/** Reads the bytes high byte first; four bytes give back the int of toBytes. */
	public static int toInt(byte[] bytes) {
		int value = 0;
		for (int i = 0; i < bytes.length; i++) {
			value = (value << 8) | (bytes[i] & 0xff);
		}
		return value;
	}

	/** Dotted quad "a.b.c.d", from the high byte down. */
	public static String toIpString(int address) {
		return (address >>> 24) + "." + ((address >>> 16) & 0xff) + "." + ((address >>> 8) & 0xff)
			+ "." + (address & 0xff);
	}

	/** Two bytes, high byte first. */
	public static byte[] shortToBytes(short value) {
		return new byte[] { (byte) (value >>> 8), (byte) value };
	}

	/** Hex dump of the first count bytes. */
	public static String bytesToString(byte[] bytes, int count) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < count && i < bytes.length; i++) {
			text.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
			text.append(Character.forDigit(bytes[i] & 0xf, 16));
			text.append(' ');
		}
		return text.toString().trim();
	}
}
