/*
 * Encodes and decodes a point as a sign, an unsigned latitude and a signed longitude, with an
 * optional uncertainty ellipse, confidence and altitude information, as an extensible sequence.
 * Three presence bits follow the extension bit and gate the optional parts in the same order on
 * both paths. Nested types such as UncertaintyEllipse and AltitudeInfo read and write their own
 * bits in the shared buffer, so where they fall in the call order decides the bit layout.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class PositionEstimate extends Asn1Type {

	public PositionEstimate() {
		reset();
	}

	public LatitudeSign latitudeSign = null;
	public Asn1Integer latitude;
	public Asn1Integer longitude;
	public UncertaintyEllipse uncertainty;
	public Asn1Integer confidence;
	public AltitudeInfo altitudeInfo;
	public Asn1OpenExt extensions;

	public void reset() {
		latitudeSign = null;
		latitude = null;
		longitude = null;
		uncertainty = null;
		confidence = null;
		altitudeInfo = null;
		extensions = null;
	}

	@Override
	public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
		int extIndex = 0;
		reset();
		boolean b1 = buffer.decodeBit("extbit");
		boolean b2 = buffer.decodeBit("uncertaintyPresent");
		boolean b3 = buffer.decodeBit("confidencePresent");
		boolean b4 = buffer.decodeBit("altitudeInfoPresent");
		// The sign travels separately from latitude, so latitude is unsigned with range 0 to
		// 8388607 (2^23 - 1). Longitude spans -8388608 to 8388607, the full signed 24-bit range.
		latitudeSign = LatitudeSign.fromValue(LatitudeSign.decodeIndex(buffer));
		latitude = new Asn1Integer();
		latitude.decode(buffer, 0L, 8388607L);

		longitude = new Asn1Integer();
		longitude.decode(buffer, -8388608L, 8388607L);

		if(b2) {
			uncertainty = new UncertaintyEllipse();
			uncertainty.decode(buffer);
		}
		else
			uncertainty = null;

		if(b3) {
			confidence = new Asn1Integer();
			// Confidence uses bounds 0 to 100, and encode must pass the same bounds for the value
			// to round-trip.
			confidence.decode(buffer, 0L, 100L);
		}
		else
			confidence = null;

		if(b4) {
			altitudeInfo = new AltitudeInfo();
			altitudeInfo.decode(buffer);
		}
		else
			altitudeInfo = null;

		if(b1) {
			int i1 = buffer.decodeSmallNonNegWholeNumber();
			i1++;
			long l1 = buffer.getBitOffset() + i1;
			boolean extBits[] = new boolean[i1];

			for(int i2 = 0; i2 < i1; i2++)
				extBits[i2] = buffer.decodeBit("unknown");

			// unknown extension additions are kept as open types
			int i3 = 0;
			if (i1 > i3) {
				extensions = new Asn1OpenExt();
				for(int i4 = 0; i4 < i1; i4++) {
					if (extBits[i4])
						extensions.decodeOpenType(buffer, true, extIndex++);
					else
						extensions.setOpenType(null, extIndex++);
				}
			}

			buffer.byteAlign();
		}
	}

	@Override
	public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
		boolean b1 = true;

		if(extensions != null && !extensions.value.isEmpty())
			b1 = true;
		else
			b1 = false;

		buffer.encodeBit(b1, "extbit");

		buffer.encodeBit((uncertainty != null), null);
		buffer.encodeBit((confidence != null), null);
		buffer.encodeBit((altitudeInfo != null), null);

		// Required fields are checked in the order they are written. Encoding therefore stops at
		// the first null one, after the extension and presence bits are already in the buffer.
		if(latitudeSign == null)
			throw new Asn1MissingRequiredException("latitudeSign");
		latitudeSign.encode(buffer);

		if(latitude == null)
			throw new Asn1MissingRequiredException("latitude");
		latitude.encode(buffer, 0L, 8388607L);

		if(longitude == null)
			throw new Asn1MissingRequiredException("longitude");
		longitude.encode(buffer, -8388608L, 8388607L);

		if( uncertainty != null )
			uncertainty.encode(buffer);

		if( confidence != null )
			confidence.encode(buffer, 0L, 100L);

		if( altitudeInfo != null )
			altitudeInfo.encode(buffer);

		if( b1 ) {
			// b1 is true only when extensions holds at least one entry, so i1 ends at size minus
			// one.
			int i1 = 0;
			if(extensions != null)
				i1 += extensions.value.size();

			i1--;
			buffer.encodeSmallNonNegWholeNumber(i1);

			if (extensions != null && extensions.value.size() > 0)
				extensions.encodeExtBits(buffer);

			if (extensions != null && extensions.value.size() > 0)
				extensions.encode(buffer);
		}
	}
}
