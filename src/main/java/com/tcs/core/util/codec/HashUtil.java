package com.tcs.core.util.codec;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keyed hash of a message: HMAC-SHA1 cut to its first 64 bits, as SUPL's ver.
 */
public class HashUtil {

	private HashUtil() {
	}

	public static byte[] computeHash(byte[] data, byte[] key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key, "HmacSHA1"));
			byte[] hash = new byte[8];
			System.arraycopy(mac.doFinal(data), 0, hash, 0, hash.length);
			return hash;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("HmacSHA1 unavailable: " + e.getMessage());
		}
	}
}
