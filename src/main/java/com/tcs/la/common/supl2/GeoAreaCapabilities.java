/*
 * An extensible PER sequence whose four root fields are all optional: a ShapeFlags and three
 * integers bounded to 0..32, 0..32 and 0..256. The preamble is the extension bit followed by one
 * presence bit per optional field, in field order. Then come the present field values in that same
 * order, then any extension additions. encode derives each presence bit from a null check, so it
 * has no required fields and never throws a missing-field error.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class GeoAreaCapabilities extends Asn1Type
{

	/**
	 * null means absent. encode then writes a clear presence bit and no value for the field.
	 */
	public ShapeFlags geoAreaShapes;
	public com.solnero.asn1j.runtime.Asn1Integer maxNumGeoAreaSupported;
	public com.solnero.asn1j.runtime.Asn1Integer maxAreaIdList;
	public com.solnero.asn1j.runtime.Asn1Integer maxAreaIdSupportedPerList;
	public Asn1OpenExt extensions;

	public GeoAreaCapabilities()
	{
		this.clear();
	}

	public void clear()
	{
		this.geoAreaShapes = null;
		this.maxNumGeoAreaSupported = null;
		this.maxAreaIdList = null;
		this.maxAreaIdSupportedPerList = null;
		this.extensions = null;
	}

	@Override
	public void decode(Asn1PerDecodeBuffer decodeBuffer) throws Asn1Exception, IOException
	{
		int count;
		long extLen = 0;
		boolean[] extBits;
		int extCount = 0;
		this.clear();
		boolean extPresent = decodeBuffer.decodeBit("extbit");
		// All four presence bits come together, right after the extension bit and before any field
		// value. decode and encode must keep them in the same field order, or every later field is
		// read from the wrong position.
		boolean geoAreaShapesSupportedPresent = decodeBuffer.decodeBit("geoAreaShapesSupportedPresent");
		boolean maxNumGeoAreaSupportedPresent = decodeBuffer.decodeBit("maxNumGeoAreaSupportedPresent");
		boolean maxAreaIdListSupportedPresent = decodeBuffer.decodeBit("maxAreaIdListSupportedPresent");
		boolean maxAreaIdSupportedPerListPresent = decodeBuffer.decodeBit("maxAreaIdSupportedPerListPresent");

		if (geoAreaShapesSupportedPresent)
		{
			this.geoAreaShapes = new ShapeFlags();
			this.geoAreaShapes.decode(decodeBuffer);
		}
		else
		{
			this.geoAreaShapes = null;
		}

		if (maxNumGeoAreaSupportedPresent)
		{
			this.maxNumGeoAreaSupported = new com.solnero.asn1j.runtime.Asn1Integer();
			this.maxNumGeoAreaSupported.decode(decodeBuffer, 0, 32);
		}
		else
		{
			this.maxNumGeoAreaSupported = null;
		}

		if (maxAreaIdListSupportedPresent)
		{
			this.maxAreaIdList = new com.solnero.asn1j.runtime.Asn1Integer();
			this.maxAreaIdList.decode(decodeBuffer, 0, 32);
		}
		else
		{
			this.maxAreaIdList = null;
		}

		if (maxAreaIdSupportedPerListPresent)
		{
			this.maxAreaIdSupportedPerList = new com.solnero.asn1j.runtime.Asn1Integer();
			// This count allows up to 256, unlike the two 0..32 counts before it.
			this.maxAreaIdSupportedPerList.decode(decodeBuffer, 0, 256);
		}
		else
		{
			this.maxAreaIdSupportedPerList = null;
		}

		if (extPresent)
		{
			// The count is sent minus one, so a read of 0 means a single bitmap bit follows.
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
						// null so each slot still lines up with its bitmap position.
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
		// An extensions object that exists but is empty counts as absent, so no count or bitmap is
		// written for it.
		if (this.extensions != null && !this.extensions.value.isEmpty())
		{
			extPresent = true;
		}
		else
		{
			extPresent = false;
		}
		encodeBuffer.encodeBit(extPresent, "extbit");
		// Setting a field to null is the way to omit it. Each of these bits must match whether the
		// value is actually written below.
		encodeBuffer.encodeBit(this.geoAreaShapes != null, null);
		encodeBuffer.encodeBit(this.maxNumGeoAreaSupported != null, null);
		encodeBuffer.encodeBit(this.maxAreaIdList != null, null);
		encodeBuffer.encodeBit(!(this.maxAreaIdSupportedPerList == null), null);

		// Values follow in the same order as their presence bits.
		if (this.geoAreaShapes != null)
		{
			this.geoAreaShapes.encode(encodeBuffer);
		}

		if (this.maxNumGeoAreaSupported != null)
		{
			this.maxNumGeoAreaSupported.encode(encodeBuffer, 0, 32);
		}

		if (this.maxAreaIdList != null)
		{
			this.maxAreaIdList.encode(encodeBuffer, 0, 32);
		}

		if (this.maxAreaIdSupportedPerList != null)
		{
			this.maxAreaIdSupportedPerList.encode(encodeBuffer, 0, 256);
		}

		if (extPresent)
		{
			extLen = 0;
			if (this.extensions != null)
			{
				extLen += this.extensions.value.size();
			}
			// Example: two stored additions are written as 1, which decode reads back as 1 + 1 =
			// 2.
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
