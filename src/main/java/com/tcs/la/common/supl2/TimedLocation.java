/*
 * Pairs a UTC timestamp with a PositionEstimate and an optional VelocityChoice, and encodes or
 * decodes them as an extensible sequence. One presence bit, for velocity, follows the extension
 * bit. The timestamp and position are always present and are checked for null before encoding.
 * LocationEstimate drives this type, and this type in turn drives PositionEstimate, all sharing
 * one buffer.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1CharSet;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTCTime;

import java.io.IOException;

public class TimedLocation extends Asn1Type {

	public TimedLocation() {
		reset();
	}

	public Asn1UTCTime timestamp;
	public PositionEstimate positionEstimate;
	public VelocityChoice velocity;
	public Asn1OpenExt extensions;

	public void reset() {
		timestamp = null;
		positionEstimate = null;
		velocity = null;
		extensions = null;
	}

	@Override
	public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
		int extIndex = 0;
		reset();
		boolean b1 = buffer.decodeBit("extbit");
		boolean b2 = buffer.decodeBit("velocityPresent");
		// Decode and encode both pass a null character set for the timestamp; the two calls must
		// stay matched for the text to round-trip.
		timestamp = new Asn1UTCTime(true);
		timestamp.decode(buffer, (Asn1CharSet) null);
		positionEstimate = new PositionEstimate();
		positionEstimate.decode(buffer);

		if(b2) {
			velocity = new VelocityChoice();
			velocity.decode(buffer);
		} else
			velocity = null;

		if(b1) {
			// The count is sent minus one, so a received 0 means one extension addition.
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

		// Velocity's presence bit is written before the timestamp, matching the order decode reads
		// it.
		buffer.encodeBit((velocity != null), null);

		if(timestamp == null)
			throw new Asn1MissingRequiredException("timestamp");
		timestamp.encode(buffer, (Asn1CharSet) null);

		if(positionEstimate == null)
			throw new Asn1MissingRequiredException("positionEstimate");
		positionEstimate.encode(buffer);

		if( velocity != null )
			velocity.encode(buffer);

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
