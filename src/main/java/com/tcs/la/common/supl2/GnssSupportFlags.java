/*
 * An extensible PER sequence of six required Asn1Boolean flags followed by optional unknown
 * extension additions held as open types. decode clears the fields, reads the extension bit, then
 * the six flags in declaration order. If the bit was set, it next reads the addition count, the
 * presence bitmap and each present addition. encode writes the same order. It throws a
 * missing-field error for the first null flag it meets, so all six must be set before encoding.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class GnssSupportFlags extends Asn1Type
{

	/**
	 * All six flags are required: decode always fills them, and encode refuses a null one.
	 */
	public com.solnero.asn1j.runtime.Asn1Boolean gps;
	public com.solnero.asn1j.runtime.Asn1Boolean galileo;
	public com.solnero.asn1j.runtime.Asn1Boolean sbas;
	public com.solnero.asn1j.runtime.Asn1Boolean modernizedGps;
	public com.solnero.asn1j.runtime.Asn1Boolean qzss;
	public com.solnero.asn1j.runtime.Asn1Boolean glonass;
	public Asn1OpenExt extensions;

	public GnssSupportFlags()
	{
		this.clear();
	}

	public void clear()
	{
		this.gps = null;
		this.galileo = null;
		this.sbas = null;
		this.modernizedGps = null;
		this.qzss = null;
		this.glonass = null;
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
		// No presence bits follow, because every root field is required; the extension bit is the
		// only preamble.
		boolean extPresent = decodeBuffer.decodeBit("extbit");
		this.gps = new com.solnero.asn1j.runtime.Asn1Boolean();
		// Flags are read in declaration order, which must match the order encode writes them in.
		this.gps.decode(decodeBuffer);
		this.galileo = new com.solnero.asn1j.runtime.Asn1Boolean();
		this.galileo.decode(decodeBuffer);
		this.sbas = new com.solnero.asn1j.runtime.Asn1Boolean();
		this.sbas.decode(decodeBuffer);
		this.modernizedGps = new com.solnero.asn1j.runtime.Asn1Boolean();
		this.modernizedGps.decode(decodeBuffer);
		this.qzss = new com.solnero.asn1j.runtime.Asn1Boolean();
		this.qzss.decode(decodeBuffer);
		this.glonass = new com.solnero.asn1j.runtime.Asn1Boolean();
		this.glonass.decode(decodeBuffer);

		if (extPresent)
		{
			// The count is sent minus one, so a read of 1 means two bitmap bits follow.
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
						// A set bit means an open-type addition follows. A clear bit stores null
						// to keep slot positions aligned with the bitmap.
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
		int extLen = 0;
		boolean extPresent;
		// Extensions that exist but are empty count as absent, so only the extension bit is
		// written for them.
		if (this.extensions != null && !this.extensions.value.isEmpty())
		{
			extPresent = true;
		}
		else
		{
			extPresent = false;
		}
		encodeBuffer.encodeBit(extPresent, "extbit");
		if (this.gps == null)
		{
			// The checks run in field order, so the error names the first missing flag. Some of
			// these names differ from the Java field, as with modernized_gps.
			throw new Asn1MissingRequiredException("gps");
		}
		this.gps.encode(encodeBuffer);
		if (this.galileo == null)
		{
			throw new Asn1MissingRequiredException("galileo");
		}
		this.galileo.encode(encodeBuffer);
		if (this.sbas == null)
		{
			throw new Asn1MissingRequiredException("sbas");
		}
		this.sbas.encode(encodeBuffer);
		if (this.modernizedGps == null)
		{
			throw new Asn1MissingRequiredException("modernized_gps");
		}
		this.modernizedGps.encode(encodeBuffer);
		if (this.qzss == null)
		{
			throw new Asn1MissingRequiredException("qzss");
		}
		this.qzss.encode(encodeBuffer);
		if (this.glonass == null)
		{
			throw new Asn1MissingRequiredException("glonass");
		}
		this.glonass.encode(encodeBuffer);

		if (extPresent)
		{
			extLen = 0;
			if (this.extensions != null)
			{
				extLen += this.extensions.value.size();
			}
			// This mirrors decode: one stored addition is written as 0.
			encodeBuffer.encodeSmallNonNegWholeNumber(extLen - 1);
			if (this.extensions != null && this.extensions.value.size() > 0)
			{
				// The bitmap is written before the contents, matching the order decode reads them
				// in.
				this.extensions.encodeExtBits(encodeBuffer);
			}
			if (this.extensions != null && this.extensions.value.size() > 0)
			{
				this.extensions.encode(encodeBuffer);
			}
		}
	}
}
