/*
 * An extensible PER sequence with two required root fields, an integer bounded to 0..15 and a
 * ByteBitString. Unknown extension additions are kept as open types. decode clears all fields,
 * then reads the extension bit and the two root fields. If that bit was set, it also reads an
 * addition count, a presence bitmap and each present addition. encode writes the same order and
 * throws a missing-field error if either root field is null.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class GanssSignalsEntry extends Asn1Type
{

	public com.solnero.asn1j.runtime.Asn1Integer ganssId;
	public ByteBitString signals;
	/**
	 * One slot per bitmap bit, and null when no extensions were decoded. encode sets the extension
	 * bit only when this is non-null and non-empty.
	 */
	public Asn1OpenExt extensions;

	public GanssSignalsEntry()
	{
		this.clear();
	}

	public void clear()
	{
		this.ganssId = null;
		this.signals = null;
		this.extensions = null;
	}

	@Override
	public void decode(Asn1PerDecodeBuffer decodeBuffer) throws Asn1Exception, IOException
	{
		int count;
		long extLen;
		boolean[] extBits;
		int extCount;
		this.clear();
		boolean extPresent = decodeBuffer.decodeBit("extbit");
		this.ganssId = new com.solnero.asn1j.runtime.Asn1Integer();
		this.ganssId.decode(decodeBuffer, 0, 15);
		this.signals = new ByteBitString();
		this.signals.decode(decodeBuffer);
		if (extPresent)
		{
			// The count is sent minus one, so a read of 2 means three bitmap bits follow.
			extLen = decodeBuffer.decodeSmallNonNegWholeNumber() + 1;
			long extEnd = decodeBuffer.getBitOffset() + extLen;
			extBits = new boolean[(int) extLen];
			count = 0;
			while (count < extLen)
			{
				extBits[count] = decodeBuffer.decodeBit("unknown");
				count++;
			}

			extCount = 0;
			if (extCount < extLen)
			{
				this.extensions = new Asn1OpenExt();
				count = 0;
				while (extCount < extLen)
				{
					if (extBits[extCount])
					{
						// A set bit means an open-type addition follows in the stream. A clear bit
						// stores null so slot positions stay aligned with the bitmap.
						this.extensions.decodeOpenType(decodeBuffer, true, count++);
					}
					else
					{
						this.extensions.setOpenType(null, count++);
					}
					extCount++;
				}
			}
			decodeBuffer.byteAlign();
		}

	}

	@Override
	public void encode(Asn1PerEncodeBuffer encodeBuffer) throws Asn1Exception, IOException
	{
		int extLen;
		boolean extPresent;
		if (this.extensions != null && !this.extensions.value.isEmpty())
		{
			extPresent = true;
		}
		else
		{
			extPresent = false;
		}
		encodeBuffer.encodeBit(extPresent, "extbit");
		if (this.ganssId == null)
		{
			throw new Asn1MissingRequiredException("ganssId");
		}
		this.ganssId.encode(encodeBuffer, 0, 15);
		if (this.signals == null)
		{
			throw new Asn1MissingRequiredException("gANSSSignals");
		}
		this.signals.encode(encodeBuffer);
		if (extPresent)
		{
			extLen = 0;
			if (this.extensions != null)
			{
				extLen += this.extensions.value.size();
			}
			// This mirrors the decode side: three stored additions are written as 2.
			encodeBuffer.encodeSmallNonNegWholeNumber(extLen - 1);
			if (this.extensions != null && this.extensions.value.size() > 0)
			{
				// The presence bitmap goes out before the addition contents, the same order decode
				// reads them in.
				this.extensions.encodeExtBits(encodeBuffer);
			}
			if (this.extensions != null && this.extensions.value.size() > 0)
			{
				this.extensions.encode(encodeBuffer);
			}
		}
	}
}
