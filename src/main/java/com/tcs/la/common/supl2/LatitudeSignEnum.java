/*
 * Encodes a latitude sign as a non-extensible two-value PER enumeration, with NORTH as 0 and SOUTH
 * as 1, each created on first request and then reused. GeoPoint passes the result of decodeValue
 * to valueOf. Both valueOf and encode throw Asn1InvalidEnumException for any value other than 0 or
 * 1.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidArgException;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

public class LatitudeSignEnum
		extends Asn1Enumerated {
public static int decodeValue ( Asn1PerDecodeBuffer buffer)
		throws Asn1Exception, IOException
{
	// No extension bit comes before the index, so nothing outside 0 and 1 can be represented.
	int idx = (int) buffer.decodeConsWholeNumber(2);
	/* idx is index into root */
	switch (idx)
	{
		case 0: return 0;
		case 1: return 1;
		default: throw new Asn1InvalidEnumException(idx);
	}
}

public static LatitudeSignEnum getNorth()
{
	if ( NORTH == null)
	{
		NORTH = new LatitudeSignEnum( 0);
	}
	return NORTH;
}

public static LatitudeSignEnum valueOf ( int val) throws Asn1InvalidEnumException
{
	switch (val)
	{
		case 0: return getNorth();
		case 1: return getSouth();
		default:
		{
			throw new Asn1InvalidEnumException (val);
		}
	}
}

public static LatitudeSignEnum getSouth()
{
	if ( SOUTH == null)
	{
		SOUTH = new LatitudeSignEnum( 1);
	}
	return SOUTH;
}

protected LatitudeSignEnum ( int value)
{
	super(value);
}

@Override
public void encode ( Asn1PerEncodeBuffer buffer) throws Asn1InvalidArgException, Asn1InvalidEnumException
{
	int idx = 0;
	switch (value)
	{
		case 0: idx = 0; break;
		case 1: idx = 1; break;
		default: throw new Asn1InvalidEnumException (value);
	}
	buffer.encodeConsWholeNumber(idx, 2);
}

protected static LatitudeSignEnum NORTH = null;

//Enumeration Constants for each 'enumeration' to be used in applications
protected static LatitudeSignEnum SOUTH = null;

}
