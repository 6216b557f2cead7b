/*
 * Holds a VisibleString limited to the characters in CHAR_SET and to a length of 0 to 255.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1CharSet;
import com.solnero.asn1j.runtime.Asn1DiscreteCharSet;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1VisibleString;

import java.io.IOException;

public class RestrictedVisibleString
        extends Asn1VisibleString {
    public static final Asn1CharSet CHAR_SET = new Asn1DiscreteCharSet("#%-./0123456789:?@ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz~");

    public RestrictedVisibleString () {
    }

    public RestrictedVisibleString ( String val) {
		super(val);
	}

	@Override
	public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
		// encode passes the same set and length range, which it must, or data written by one side
		// cannot be read by the other.
		super.decode(buffer, CHAR_SET, 0L, 255L);
	}

	@Override
	public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
		super.encode(buffer, CHAR_SET, 0L, 255L);
	}
}
