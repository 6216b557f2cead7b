/*
 * Maps an extensible enumeration with four root values, 0 to 3, to and from PER, reusing one
 * lazily created instance per root value. decodeValue reads the extension bit and then either a
 * root index or an extension index. valueOf turns the result into an instance and sends anything
 * outside 0..3 to a shared placeholder with value -999.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidArgException;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

public class AreaEventTypeEnum
		extends Asn1Enumerated {

	public static int decodeValue ( Asn1PerDecodeBuffer buffer)
			throws Asn1Exception, IOException
	{
		// The extension index is read and dropped; Integer.MAX_VALUE is returned, which valueOf
		// maps to the placeholder.
		if ( buffer.decodeBit("extbit"))
		{
			/* value is outside the root */
			int extIndex;
			extIndex = buffer.decodeSmallNonNegWholeNumber();
			return Integer.MAX_VALUE;
		}
		// A decoded index above 3 raises Asn1InvalidEnumException.
		int idx = (int) buffer.decodeConsWholeNumber(4);
		/* idx is index into root */
		switch (idx)
		{
			case 0: return 0;
			case 1: return 1;
			case 2: return 2;
			case 3: return 3;
			default: throw new Asn1InvalidEnumException(idx);
		}
	}

	public static AreaEventTypeEnum getZero()
	{
		if ( ZERO == null)
		{
			ZERO = new AreaEventTypeEnum( 0);
		}
		return ZERO;
	}

	/**
	 * For example, 2 gives getTwo(), and 7 or Integer.MAX_VALUE gives the -999 placeholder.
	 */
	public static AreaEventTypeEnum valueOf ( int val)
	{
		switch (val)
		{
			case 0: return getZero();
			case 1: return getOne();
			case 2: return getTwo();
			case 3: return getThree();
			default:
			{
				return getUnknown();
			}
		}
	}

	public static AreaEventTypeEnum getOne()
	{
		if ( ONE == null)
		{
			ONE = new AreaEventTypeEnum( 1);
		}
		return ONE;
	}

	public static AreaEventTypeEnum getTwo()
	{
		if ( TWO == null)
		{
			TWO = new AreaEventTypeEnum( 2);
		}
		return TWO;
	}

	public static AreaEventTypeEnum getThree()
	{
		if ( THREE == null)
		{
			THREE = new AreaEventTypeEnum( 3);
		}
		return THREE;
	}

	protected AreaEventTypeEnum ( int value)

	{
		super(value);
	}

	/**
	 * Values 0..3 are written as their index after a clear extension bit; any other value sets the
	 * bit and is written as a small non-negative whole number.
	 */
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
			case 2: idx = 2; break;
			case 3: idx = 3; break;
			default:
			{
				idx = value;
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
			buffer.encodeConsWholeNumber(idx, 4);
		}
	}

	protected static AreaEventTypeEnum getUnknown ()
	{
		return UNKNOWN;
	}

	protected static AreaEventTypeEnum ZERO = null;

	//Enumeration Constants for each 'enumeration' to be used in applications
	protected static AreaEventTypeEnum ONE = null;
	protected static AreaEventTypeEnum TWO = null;
	protected static AreaEventTypeEnum THREE = null;

	//Values outside the root map to this placeholder
	private static AreaEventTypeEnum UNKNOWN = new AreaEventTypeEnum( -999);
}
