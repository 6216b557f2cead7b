/*
 * Holds a timed position plus an optional positioning method, GNSS technology flags and GANSS
 * signal list, and encodes or decodes them as an extensible sequence. Both directions follow the
 * same order: an extension bit, three presence bits for the optional fields, the nested
 * TimedLocation, then each present optional field, then any extension additions. Decode calls
 * reset first, so a reused instance does not keep values from an earlier message.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class LocationEstimate extends Asn1Type {

	public LocationEstimate() {
		reset();
	}

	public TimedLocation position;
	public SeventeenValueEnum posMethod = null;
	public GnssSupportFlags gnssPosTechnology;
	public GanssSignalsList ganssSignalsInfo;
	public Asn1OpenExt extensions;

	/**
	 * Unlike the no-argument constructor, this one does not call reset; the other fields keep
	 * their declaration defaults of null.
	 */
	public LocationEstimate(TimedLocation timedlocation) {
		position = timedlocation;
	}

	public void reset() {
		position = null;
		posMethod = null;
		gnssPosTechnology = null;
		ganssSignalsInfo = null;
		extensions = null;
	}

	@Override
	public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
		int extIndex = 0;
		reset();
		// These four bits must be read in the same order encode writes them; b2 to b4 gate
		// posMethod, gnssPosTechnology and ganssSignalsInfo below.
		boolean b1 = buffer.decodeBit("extbit");
		boolean b2 = buffer.decodeBit("posMethodPresent");
		boolean b3 = buffer.decodeBit("gnssPosTechnologyPresent");
		boolean b4 = buffer.decodeBit("ganssSignalsInfoPresent");
		position = new TimedLocation();
		position.decode(buffer);

		if(b2) {
			posMethod = SeventeenValueEnum.forValue(SeventeenValueEnum.decodeValue(buffer));
		}
		else
			posMethod = null;

		if(b3) {
			gnssPosTechnology = new GnssSupportFlags();
			gnssPosTechnology.decode(buffer);
		}
		else
			gnssPosTechnology = null;

		if(b4) {
			ganssSignalsInfo = new GanssSignalsList();
			ganssSignalsInfo.decode(buffer);
		}
		else
			ganssSignalsInfo = null;

		if(b1) {
			// The count is sent as count minus one, so the increment restores it. For example, a
			// received 2 means three extension additions, with one presence bit each.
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
					// An absent addition still takes a slot through setOpenType(null, ...), which
					// keeps slot indexes aligned with the presence bits.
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

		buffer.encodeBit(posMethod != null, null);
		buffer.encodeBit(gnssPosTechnology != null, null);
		buffer.encodeBit(ganssSignalsInfo != null, null);

		if(position == null)
			throw new Asn1MissingRequiredException("position");
		position.encode(buffer);

		if( posMethod != null )
			posMethod.encode(buffer);

		if( gnssPosTechnology != null )
			gnssPosTechnology.encode(buffer);

		if( ganssSignalsInfo != null )
			ganssSignalsInfo.encode(buffer);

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
