/*
 * Carries a required horizontal accuracy and an optional vertical accuracy, maximum location age
 * and delay, each as a constrained integer, and encodes or decodes them as an extensible sequence.
 * The bounds in decode and encode must stay identical: 0 to 127 for both accuracies, 0 to 65535
 * for the age and 0 to 7 for the delay. Presence bits come first, then the integers in field
 * order, then any extension additions, which are kept as open types.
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

public class LocationQuality extends Asn1Type {

	public LocationQuality() {
		reset();
	}

	public Asn1Integer horizontalAccuracy;
	public Asn1Integer verticalAccuracy;
	public Asn1Integer maxLocationAge;
	public Asn1Integer delay;
	public Asn1OpenExt extensions;

	public void reset() {
		horizontalAccuracy = null;
		verticalAccuracy = null;
		maxLocationAge = null;
		delay = null;
		extensions = null;
	}

	@Override
	public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
		int extIndex = 0;
		reset();
		boolean b1 = buffer.decodeBit("extbit");
		boolean b2 = buffer.decodeBit("veraccPresent");
		boolean b3 = buffer.decodeBit("maxLocAgePresent");
		boolean b4 = buffer.decodeBit("delayPresent");
		horizontalAccuracy = new Asn1Integer();
		// Horizontal accuracy has no presence bit and is always read; encode throws
		// Asn1MissingRequiredException when it is null.
		horizontalAccuracy.decode(buffer, 0L, 127L);

		if(b2) {
			verticalAccuracy = new Asn1Integer();
			verticalAccuracy.decode(buffer, 0L, 127L);
		}
		else
			verticalAccuracy = null;

		if(b3) {
			maxLocationAge = new Asn1Integer();
			maxLocationAge.decode(buffer, 0L, 65535L);
		}
		else
			maxLocationAge = null;

		if(b4) {
			delay = new Asn1Integer();
			delay.decode(buffer, 0L, 7L);
		}
		else
			delay = null;

		if(b1) {
			// Read as count minus one; the increment gives the number of presence bits that
			// follow.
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

		// The extension bit is set only when at least one addition exists, so the count written
		// below is size minus one and never negative. For example, two stored additions are
		// written as 1.
		if(extensions != null && !extensions.value.isEmpty())
			b1 = true;
		else
			b1 = false;

		buffer.encodeBit(b1, "extbit");

		buffer.encodeBit((verticalAccuracy != null), null);
		buffer.encodeBit((maxLocationAge != null), null);
		buffer.encodeBit((delay != null), null);

		if(horizontalAccuracy == null)
			throw new Asn1MissingRequiredException("horacc");
		horizontalAccuracy.encode(buffer, 0L, 127L);

		if( verticalAccuracy != null )
			verticalAccuracy.encode(buffer, 0L, 127L);

		if( maxLocationAge != null )
			maxLocationAge.encode(buffer, 0L, 65535L);

		if( delay != null )
			delay.encode(buffer, 0L, 7L);

		if( b1 ) {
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
