/*
 * A sequence of 1 to 16 GanssSignalsEntry elements, coded as a length bounded to 1..16 followed by
 * each entry in array order.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class GanssSignalsList extends Asn1Type
{

	public GanssSignalsEntry[] entries;

	public GanssSignalsList()
	{
		super();
		this.entries = null;
	}

	@Override
	public void decode(Asn1PerDecodeBuffer decodeBuffer) throws Asn1Exception, IOException
	{
		// Each decode replaces the array with a new one sized by the decoded length, dropping any
		// earlier entries.
		long len = decodeBuffer.decodeLength(1, 16);
		this.entries = new GanssSignalsEntry[(int) len];
		for (int i = 0; i < this.entries.length; i++)
		{
			this.entries[i] = new GanssSignalsEntry();
			this.entries[i].decode(decodeBuffer);
		}
	}

	@Override
	public void encode(Asn1PerEncodeBuffer encodeBuffer) throws Asn1Exception, IOException
	{
		// entries must be set before calling encode, because a null array fails here with a
		// NullPointerException.
		encodeBuffer.encodeLength(this.entries.length, 1, 16);
		for (int i = 0; i < this.entries.length; i++)
		{
			this.entries[i].encode(encodeBuffer);
		}
	}

	/**
	 * This also needs entries to be non-null. It returns the element count, not a bit or byte
	 * size.
	 */
	@Override
	public int getLength()
	{
		return this.entries.length;
	}
}
