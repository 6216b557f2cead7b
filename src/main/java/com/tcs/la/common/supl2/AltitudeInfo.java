/*
 * Reads and writes the altitude sequence in PER: first the extension bit, then the direction and
 * the two bounded integers. Only when that bit is set do a count, presence bits for unknown
 * additions and their open-type contents follow. decode clears every field first, so a reused
 * object keeps nothing from an earlier message.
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

/**
 * Altitude of a position: direction (0 height, 1 depth), magnitude in meters (0..32767) and
 * uncertainty code (0..127). Three required fields with an extension marker, so the extension
 * bit is the only header bit.
 */
public class AltitudeInfo extends Asn1Type {

	public AltitudeInfo() {
		reset();
	}

	public BinaryEnum altitudeDirection;
	public Asn1Integer altitude;
	public Asn1Integer altitudeUncertainty;
	public Asn1OpenExt extensions;

	public void reset() {
		altitudeDirection = null;
		altitude = null;
		altitudeUncertainty = null;
		extensions = null;
	}

	@Override
	public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
		reset();
		boolean b1 = buffer.decodeBit("extbit");
		altitudeDirection = BinaryEnum.valueOf(BinaryEnum.decodeValue(buffer));
		altitude = new Asn1Integer();
		altitude.decode(buffer, 0L, 32767L);
		altitudeUncertainty = new Asn1Integer();
		altitudeUncertainty.decode(buffer, 0L, 127L);

		if(b1) {
			// The wire value is count minus one, so 0 means one addition.
			int i1 = buffer.decodeSmallNonNegWholeNumber();
			i1++;
			boolean extBits[] = new boolean[i1];

			for(int i2 = 0; i2 < i1; i2++)
				extBits[i2] = buffer.decodeBit("unknown");

			// unknown extension additions are kept as open types
			extensions = new Asn1OpenExt();
			// A slot is set for absent additions too, so each open type keeps the index of its
			// presence bit.
			for(int i4 = 0; i4 < i1; i4++) {
				if (extBits[i4])
					extensions.decodeOpenType(buffer, true, i4);
				else
					extensions.setOpenType(null, i4);
			}

			buffer.byteAlign();
		}
	}

	@Override
	public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
		// An empty extension list is sent as no extensions, because the count is written minus one
		// and zero additions cannot be written.
		boolean b1 = extensions != null && !extensions.value.isEmpty();

		buffer.encodeBit(b1, "extbit");

		// The extension bit is already in the buffer when this check throws.
		if(altitudeDirection == null)
			throw new Asn1MissingRequiredException("altitudeDirection");
		altitudeDirection.encode(buffer);

		if(altitude == null)
			throw new Asn1MissingRequiredException("altitude");
		altitude.encode(buffer, 0L, 32767L);

		if(altitudeUncertainty == null)
			throw new Asn1MissingRequiredException("altUncertainty");
		altitudeUncertainty.encode(buffer, 0L, 127L);

		if( b1 ) {
			// For example, three additions are written as 2, which the increment in decode turns
			// back into 3.
			buffer.encodeSmallNonNegWholeNumber(extensions.value.size() - 1);
			extensions.encodeExtBits(buffer);
			extensions.encode(buffer);
		}
	}
}
