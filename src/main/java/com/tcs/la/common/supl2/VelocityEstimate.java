/*
 * Codes a velocity with vertical and horizontal parts as an extensible PER sequence of fixed-size
 * bit strings, framed by an extension-presence bit before and optional extension open types after.
 * The fields are verdirect of 1 bit, bearing of 9, horspeed of 16 and verspeed of 8. decode
 * resets, then reads the flag, the four fields and the extension tail. encode checks and writes
 * each field with the same width and order. A changed width or order shifts every later bit; the
 * root part spans 1 + 1 + 9 + 16 + 8 = 35 bits.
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

public class VelocityEstimate extends Asn1Type {

	public Asn1BitString verdirect;
	public Asn1BitString bearing;

	public Asn1BitString horspeed;

	public Asn1BitString verspeed;

	public Asn1OpenExt extension;

	public VelocityEstimate() {
		reset();
	}

	public void reset() {
		verdirect = null;
		bearing = null;
		horspeed = null;
		verspeed = null;
		extension = null;
	}

	public void decode(Asn1PerDecodeBuffer pb) throws Asn1Exception,
			IOException {
		reset();
		boolean extbit = false;
		extbit = pb.decodeBit("extbit");
		int verdirectFixedSize = 1;
		verdirect = new Asn1BitString();
		verdirect.decode(pb, verdirectFixedSize, verdirectFixedSize);

		int bearingFixedSize = 9;
		bearing = new Asn1BitString();
		bearing.decode(pb, bearingFixedSize, bearingFixedSize);

		int horspeedFixedSize = 16;
		horspeed = new Asn1BitString();
		horspeed.decode(pb, horspeedFixedSize, horspeedFixedSize);
		int verspeedFixedSize = 8;
		verspeed = new Asn1BitString();
		verspeed.decode(pb, verspeedFixedSize, verspeedFixedSize);

		if (extbit) {
			int cnt = 1;
			// The wire value is the count minus one, so reading 1 gives two extension slots;
			// encode's size() - 1 produces the same value.
			cnt = pb.decodeSmallNonNegWholeNumber() + 1;
			long endPos = pb.getBitOffset() + cnt;
			boolean[] prPres = new boolean[cnt];
			for (int i = 0; i < cnt; i++) {
				prPres[i] = pb.decodeBit("unknown");
			}
			if (cnt > 0) {
				extension = new Asn1OpenExt();
				for (int i0 = 0, i1 = 0; i0 < cnt; i0++) {
					// A set presence bit decodes an open type into slot i1 and a clear one stores
					// null there, so slots stay at the positions given by the presence bits.
					if (prPres[i0]) {
						extension.decodeOpenType(pb, true, i1++);
					} else
						extension.setOpenType(null, i1++);
				}

			}
			pb.byteAlign();
		}

	}

	public void encode(Asn1PerEncodeBuffer pe) throws Asn1Exception,
			IOException {
		boolean extBit = false;

		// The flag is set only for a non-null extension holding at least one value, and it decides
		// whether the count, presence bits and open types follow verspeed.
		if ((this.extension != null) && (!this.extension.value.isEmpty()))
			extBit = true;

		pe.encodeBit(extBit, "extbit");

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
		if (extBit) {
			pe
					.encodeSmallNonNegWholeNumber(((this.extension != null) ? 0
							+ this.extension.value.size() : 0) - 1);
			// Writes the per-slot presence bits that decode reads right after the count, before
			// the open types themselves.
			if ((this.extension != null) && (this.extension.value.size() > 0))
				this.extension.encodeExtBits(pe);
			if ((this.extension != null) && (this.extension.value.size() > 0))
				this.extension.encode(pe);
		}
	}

}
