/*
 * Codes a velocity with vertical and horizontal parts and their speed uncertainties as an
 * extensible PER sequence of fixed-size bit strings. An extension-presence bit comes first and
 * optional extension open types come last. In between are verdirect of 1 bit, bearing of 9,
 * horspeed of 16, verspeed of 8, horuncertspeed of 8 and veruncertspeed of 8. decode resets, reads
 * the flag, the six fields in that order and then the extension tail. encode checks each field and
 * writes it with the same width in the same order. The root part therefore spans 1 + 1 + 9 + 16 +
 * 8 + 8 + 8 = 51 bits, and any change to one method's order or widths must be made in the other
 * too.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class VelocityUncertaintyEstimate extends Asn1Type {

	public Asn1BitString verdirect;
	public Asn1BitString bearing;

	public Asn1BitString horspeed;

	public Asn1BitString verspeed;

	public Asn1BitString horuncertspeed;

	public Asn1BitString veruncertspeed;

	public Asn1OpenExt extension;

	public VelocityUncertaintyEstimate() {
		reset();
	}

	/**
	 * Method to reset all members
	 */
	public void reset() {
		verdirect = null;
		bearing = null;
		horspeed = null;
		verspeed = null;
		horuncertspeed = null;
		veruncertspeed = null;
		extension = null;
	}

	/**
	 * reset runs first, so if a read throws partway, fields not yet reached are null rather than
	 * left over from an earlier message.
	 */
	public void decode(Asn1PerDecodeBuffer pb) throws Asn1Exception,
			IOException {
		// Reset
		reset();

		// Decode extension bit if present
		boolean extbit = false;
		extbit = pb.decodeBit("extbit");

		// Decoding element #1 of type BIT STRING
		int verdirectFixedSize = 1;
		verdirect = new Asn1BitString();
		verdirect.decode(pb, verdirectFixedSize, verdirectFixedSize);

		// Decoding element #2 of type BIT STRING
		int bearingFixedSize = 9;
		bearing = new Asn1BitString();
		bearing.decode(pb, bearingFixedSize, bearingFixedSize);

		// Decoding element #3 of type BIT STRING
		int horspeedFixedSize = 16;
		horspeed = new Asn1BitString();
		horspeed.decode(pb, horspeedFixedSize, horspeedFixedSize);

		// Decoding element #4 of type BIT STRING
		int verspeedFixedSize = 8;
		verspeed = new Asn1BitString();
		verspeed.decode(pb, verspeedFixedSize, verspeedFixedSize);

		// Decoding element #5 of type BIT STRING
		int horuncertspeedFixedSize = 8;
		horuncertspeed = new Asn1BitString();
		horuncertspeed.decode(pb, horuncertspeedFixedSize,
				horuncertspeedFixedSize);

		// Decoding element #6 of type BIT STRING
		int veruncertspeedFixedSize = 8;
		veruncertspeed = new Asn1BitString();
		veruncertspeed.decode(pb, veruncertspeedFixedSize,
				veruncertspeedFixedSize);

		if (extbit) {
			int cnt = 1;
			// The count is sent minus one: reading 0 gives one slot and reading 2 gives three,
			// matching the size() - 1 that encode writes.
			cnt = pb.decodeSmallNonNegWholeNumber() + 1;
			long endPos = pb.getBitOffset() + cnt;
			boolean[] prPres = new boolean[cnt];
			for (int i = 0; i < cnt; i++) {
				prPres[i] = pb.decodeBit("unknown");
			}

			if (cnt > 0) {
				extension = new Asn1OpenExt();
				for (int i0 = 0, i1 = 0; i0 < cnt; i0++) {
					// i1 advances on every slot, so a clear presence bit leaves null at that index
					// and later extensions keep their positions.
					if (prPres[i0]) {
						extension.decodeOpenType(pb, true, i1++);
					} else
						extension.setOpenType(null, i1++);
				}

			}
			pb.byteAlign();
		}

	}

	/**
	 * Checks and writes are interleaved in field order, so when a required field is null the
	 * exception names the first such field, and the fields before it are already in the buffer.
	 */
	public void encode(Asn1PerEncodeBuffer pe) throws Asn1Exception,
			IOException {
		boolean extBit = false;
		// Only a non-null extension with at least one value sets the bit; with a null or empty
		// extension the encoding ends after veruncertspeed.
		if ((this.extension != null) && (!this.extension.value.isEmpty()))
			extBit = true;

		pe.encodeBit(extBit, "extbit");

		// Now encode each element
		// Encoding element #1, BIT STRING
		if (this.verdirect == null) {
			throw new Asn1MissingRequiredException("verdirect");
		} else {
			int verdirectFixedSize = 1;
			this.verdirect.encode(pe, verdirectFixedSize, verdirectFixedSize);
		}

		// Encoding element #2, BIT STRING
		if (this.bearing == null) {
			throw new Asn1MissingRequiredException("bearing");
		} else {
			int bearingFixedSize = 9;
			this.bearing.encode(pe, bearingFixedSize, bearingFixedSize);
		}

		// Encoding element #3, BIT STRING
		if (this.horspeed == null) {
			throw new Asn1MissingRequiredException("horspeed");
		} else {
			int horspeedFixedSize = 16;
			this.horspeed.encode(pe, horspeedFixedSize, horspeedFixedSize);
		}

		// Encoding element #4, BIT STRING
		if (this.verspeed == null) {
			throw new Asn1MissingRequiredException("verspeed");
		} else {
			int verspeedFixedSize = 8;
			this.verspeed.encode(pe, verspeedFixedSize, verspeedFixedSize);
		}

		// Encoding element #5, BIT STRING
		if (this.horuncertspeed == null) {
			throw new Asn1MissingRequiredException("horuncertspeed");
		} else {
			int horuncertspeedFixedSize = 8;
			this.horuncertspeed.encode(pe, horuncertspeedFixedSize,
					horuncertspeedFixedSize);
		}

		// Encoding element #6, BIT STRING
		if (this.veruncertspeed == null) {
			throw new Asn1MissingRequiredException("veruncertspeed");
		} else {
			int veruncertspeedFixedSize = 8;
			this.veruncertspeed.encode(pe, veruncertspeedFixedSize,
					veruncertspeedFixedSize);
		}

		if (extBit) {
			// With three extension values this writes 2, and decode adds the 1 back to get cnt 3.
			pe
					.encodeSmallNonNegWholeNumber(((this.extension != null) ? 0
							+ this.extension.value.size() : 0) - 1);
			if ((this.extension != null) && (this.extension.value.size() > 0))
				this.extension.encodeExtBits(pe);
			if ((this.extension != null) && (this.extension.value.size() > 0))
				this.extension.encode(pe);
		}
	}

}
