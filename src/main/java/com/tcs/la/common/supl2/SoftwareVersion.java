/*
 * An extensible PER sequence of four required integers, three bounded to 0..255 and one to
 * 0..65535, followed by optional unknown extension additions held as open types. decode clears the
 * fields, reads the extension bit and the four integers in order, then the addition count, the
 * bitmap and the present additions if that bit was set. encode writes the same order and throws a
 * missing-field error for the first null integer.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SoftwareVersion extends Asn1Type
{

	/**
	 * All four integers are required. The same bounds must be passed on decode and encode, or the
	 * bit widths disagree.
	 */
	public com.solnero.asn1j.runtime.Asn1Integer major;
	public com.solnero.asn1j.runtime.Asn1Integer minor;
	public com.solnero.asn1j.runtime.Asn1Integer servind;
	public com.solnero.asn1j.runtime.Asn1Integer build;
	public Asn1OpenExt extensions;

	public SoftwareVersion()
	{
		this.clear();
	}

	public void clear()
	{
		this.major = null;
		this.minor = null;
		this.servind = null;
		this.build = null;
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
		this.major = new com.solnero.asn1j.runtime.Asn1Integer();
		this.major.decode(decodeBuffer, 0, 255);
		this.minor = new com.solnero.asn1j.runtime.Asn1Integer();
		this.minor.decode(decodeBuffer, 0, 255);
		this.servind = new com.solnero.asn1j.runtime.Asn1Integer();
		this.servind.decode(decodeBuffer, 0, 255);
		this.build = new com.solnero.asn1j.runtime.Asn1Integer();
		// This field has a wider range than the three before it, so it takes more bits.
		this.build.decode(decodeBuffer, 0, 65535);
		if (extPresent)
		{
			// The count is sent minus one, so a read of 0 means one bitmap bit follows.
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
						// A set bit means an addition follows in the stream. A clear bit stores
						// null so slots stay aligned with bitmap positions.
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
		// Extensions that exist but are empty count as absent, so no count or bitmap is written.
		if (this.extensions != null && !this.extensions.value.isEmpty())
		{
			extPresent = true;
		}
		else
		{
			extPresent = false;
		}
		encodeBuffer.encodeBit(extPresent, "extbit");
		if (this.major == null)
		{
			// The error names here are short forms, such as maj and min, not the Java field names.
			throw new Asn1MissingRequiredException("maj");
		}
		this.major.encode(encodeBuffer, 0, 255);

		if (this.minor == null)
		{
			throw new Asn1MissingRequiredException("min");
		}
		this.minor.encode(encodeBuffer, 0, 255);

		if (this.servind == null)
		{
			throw new Asn1MissingRequiredException("servind");
		}
		this.servind.encode(encodeBuffer, 0, 255);

		if (this.build == null)
		{
			throw new Asn1MissingRequiredException("build");
		}
		this.build.encode(encodeBuffer, 0, 65535);

		if (extPresent)
		{
			extLen = 0;
			if (this.extensions != null)
			{
				extLen += this.extensions.value.size();
			}
			// This mirrors decode: four stored additions are written as 3.
			encodeBuffer.encodeSmallNonNegWholeNumber(extLen - 1);
			if (this.extensions != null && this.extensions.value.size() > 0)
			{
				this.extensions.encodeExtBits(encodeBuffer);
			}
			if (this.extensions != null && this.extensions.value.size() > 0)
			{
				this.extensions.encode(encodeBuffer);
			}
		}
	}
}
