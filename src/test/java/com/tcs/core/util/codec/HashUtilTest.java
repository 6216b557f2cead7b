/*
 * Checks that HashUtil.computeHash returns an HMAC-SHA1 digest cut to its first 64 bits, using RFC
 * 2202 test case 1.
 */
package com.tcs.core.util.codec;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

public class HashUtilTest {

	@Test
	public void isHmacSha1CutTo64Bits() {
		// RFC 2202 test case 1: HMAC-SHA1 b617318655057264e28bc0b6fb378c8ef146be00.
		byte[] key = new byte[20];
		Arrays.fill(key, (byte) 0x0b);
		// These are the first eight bytes of the digest quoted above.
		byte[] expected = { (byte) 0xb6, 0x17, 0x31, (byte) 0x86, 0x55, 0x05, 0x72, 0x64 };
		assertArrayEquals(expected, HashUtil.computeHash("Hi There".getBytes(), key));
	}
}
