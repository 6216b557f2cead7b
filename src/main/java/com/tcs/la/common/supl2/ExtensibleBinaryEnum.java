package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidArgException;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

/**
 * Extensible enumeration with two root values, 0 and 1. An extension bit precedes every encoded
 * value.
 */
public class ExtensibleBinaryEnum
extends Asn1Enumerated {

	protected ExtensibleBinaryEnum ( int value)

	{
		super(value);
	}

	public static int decodeValue ( Asn1PerDecodeBuffer buffer)
			throws Asn1Exception, IOException
	{
		// When the extension bit is set, the index is kept past the root as 2 + index, so encode
		// can write it again.
		if ( buffer.decodeBit("extbit"))
		{
			/* value is outside the root */
			int extIndex;
			extIndex = buffer.decodeSmallNonNegWholeNumber();
			return 2 + extIndex;
		}
		// Two root values fit in a single constrained bit.
		int idx = (int)buffer.decodeConsWholeNumber(2);
		/* idx is index into root */
		switch (idx)
		{
			case 0: return 0;
			case 1: return 1;
			default: throw new Asn1InvalidEnumException(idx);
		}
	}

	/**
	 * Created on first use, so later calls return the same instance.
	 */
	public static ExtensibleBinaryEnum getZero()
	{
		if ( ZERO == null)
		{
			ZERO = new ExtensibleBinaryEnum( 0);
		}
		return ZERO;
	}

	public static ExtensibleBinaryEnum valueOf ( int val)
	{
		switch (val)
		{
			case 0: return getZero();
			case 1: return getOne();
			default:
			{
				// This never throws: an extension value above 1 gets its own instance, and any
				// number below 0 resolves to the one shared instance.
				return (val > 1) ? new ExtensibleBinaryEnum(val) : getUnknown();
			}
		}
	}

	public static ExtensibleBinaryEnum getOne()
	{
		if ( ONE == null)
		{
			ONE = new ExtensibleBinaryEnum( 1);
		}
		return ONE;
	}

	@Override
	public void encode ( Asn1PerEncodeBuffer buffer) throws Asn1InvalidArgException
	{

		int idx = 0;
		boolean ext_bit = false;
		/* in extension? */
		switch (value)
		{
			case 0: idx = 0; break;
			case 1: idx = 1; break;
			default:
			{
				// A value outside the root is written as the extension index value - 2.
				idx = value - 2;
				ext_bit = true;
			}
		}
		buffer.encodeBit(ext_bit, "extbit");
		if ( ext_bit)
		{
			buffer.encodeSmallNonNegWholeNumber(idx);
		}
		else
		{
			buffer.encodeConsWholeNumber(idx, 2);
		}
	}

	protected static ExtensibleBinaryEnum getUnknown ()
	{
		return UNKNOWN;
	}

protected static ExtensibleBinaryEnum ZERO = null;

//Enumeration Constants for each 'enumeration' to be used in applications
protected static ExtensibleBinaryEnum ONE = null;

//Values below 0 map to this placeholder
private static ExtensibleBinaryEnum UNKNOWN = new ExtensibleBinaryEnum( -999);

}
