/*
 * Maps a two-valued enumerated sign onto shared instances and moves it through PER buffers.
 * decodeIndex reads the raw index, and fromValue turns 0 or 1 into the lazily created north or
 * south instance. encode writes the instance's value back as the same index. A value other than 0
 * or 1 raises Asn1InvalidEnumException on each path.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidArgException;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

public class LatitudeSign extends Asn1Enumerated {

	/**
	 * getNorth and getSouth create these on first request and return them on every later call, so
	 * fromValue hands back the same object for equal values.
	 */
	protected static LatitudeSign north = null;
	protected static LatitudeSign south = null;

	protected LatitudeSign(int value) {
		super(value);
	}

	public static int decodeIndex(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
		int value = (int)buffer.decodeConsWholeNumber(2L);

		switch(value) {
			case 0:
				value = 0;
				break;

			case 1:
				value = 1;
				break;

			default:
				throw new Asn1InvalidEnumException(value);
		}

		return value;
	}

	public static LatitudeSign getNorth() {
		if(north == null)
			north = new LatitudeSign(0);
		return north;
	}

	public static LatitudeSign fromValue(int intValue) throws Asn1InvalidEnumException {
		LatitudeSign asn1Enum;
		switch(intValue) {
			case 0:
				asn1Enum = getNorth();
				break;

			case 1:
				asn1Enum = getSouth();
				break;

			default:
				throw new Asn1InvalidEnumException(intValue);
		}

		return asn1Enum;
	}

	public static LatitudeSign getSouth() {
		if(south == null)
			south = new LatitudeSign(1);
		return south;
	}

	@Override
	public void encode(Asn1PerEncodeBuffer buffer) throws Asn1InvalidArgException, Asn1InvalidEnumException {
		int index = 0;
		switch(value) {
			case 0:
				index = 0;
				break;

			case 1:
				index = 1;
				break;

			default:
				throw new Asn1InvalidEnumException(value);
		}

		// Uses the same range argument of 2 that decodeIndex reads with, so value 1 written here
		// decodes back to south.
		buffer.encodeConsWholeNumber(index, 2L);
	}
}
