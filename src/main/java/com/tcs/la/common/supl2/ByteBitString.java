/*
 * A bit string that passes the fixed bounds 1 and 8 to the base class on both decode and encode,
 * so both directions apply the same limits.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

public class ByteBitString extends Asn1BitString
{

	public ByteBitString()
	{
		super();
		// A one-byte buffer holds up to 8 bits, the upper bound used by decode and encode.
		this.value = new byte[1];
	}

	public ByteBitString(int numbits, byte[] b)
	{
		super(numbits, b);
	}

	public ByteBitString(boolean[] boolArr)
	{
		super(boolArr);
	}

	@Override
	public void decode(Asn1PerDecodeBuffer decodeBuffer) throws Asn1Exception, IOException
	{
		super.decode(decodeBuffer, 1, 8);
	}

	@Override
	public void encode(Asn1PerEncodeBuffer encodeBuffer) throws Asn1Exception, IOException
	{
		super.encode(encodeBuffer, 1, 8);
	}
}
