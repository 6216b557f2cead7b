/*
 * A visible string whose characters must come from CHARSET and whose length is bounded to 1..255.
 * The same alphabet and bounds apply on both decode and encode.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1CharSet;
import com.solnero.asn1j.runtime.Asn1DiscreteCharSet;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1VisibleString;

import java.io.IOException;

public class IdentifierString extends Asn1VisibleString
{
	/**
	 * The alphabet is hyphen, full stop, digits and ASCII letters. One shared instance is used by
	 * both directions, so they apply the same character set.
	 */
	public static final Asn1CharSet CHARSET = new Asn1DiscreteCharSet("-.0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz");

	public IdentifierString()
	{
		super();
	}

	public IdentifierString(String value)
	{
		super(value);
	}

	@Override
	public void decode(Asn1PerDecodeBuffer decodeBuffer) throws Asn1Exception, IOException
	{
		super.decode(decodeBuffer, CHARSET, 1, 255);
	}

	@Override
	public void encode(Asn1PerEncodeBuffer encodeBuffer) throws Asn1Exception, IOException
	{
		super.encode(encodeBuffer, CHARSET, 1, 255);
	}
}
