/*
 * Codes a horizontal velocity as an extensible PER sequence: an extension-presence bit, a 9-bit
 * bearing, a 16-bit horspeed and then, when the bit is set, extension open types. decode resets
 * first so nothing from an earlier message survives. encode must keep the same order and widths,
 * and the root part takes 1 + 9 + 16 = 26 bits.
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

public class HorizontalVelocityEstimate extends Asn1Type {
	public Asn1BitString bearing;
	public Asn1BitString horspeed;
	public Asn1OpenExt extension;

	public HorizontalVelocityEstimate() {
		reset();
	}

	public void reset() {
		bearing = null;
		horspeed = null;
		extension = null;
	}

	public void decode(Asn1PerDecodeBuffer pb) throws Asn1Exception,
			IOException {
		reset();

		boolean extbit = false;
		extbit = pb.decodeBit("extbit");

		int bearingFixedSize = 9;
		bearing = new Asn1BitString();
		bearing.decode(pb, bearingFixedSize, bearingFixedSize);
		int horspeedFixedSize = 16;
		horspeed = new Asn1BitString();
		horspeed.decode(pb, horspeedFixedSize, horspeedFixedSize);

		if (extbit) {
			int cnt = 1;

			// The count is sent minus one, so a read of 0 means one extension slot and a read of 2
			// means three; encode writes size() - 1 to match.
			cnt = pb.decodeSmallNonNegWholeNumber() + 1;
			long endPos = pb.getBitOffset() + cnt;

			boolean[] prPres = new boolean[cnt];

			for (int i = 0; i < cnt; i++) {
				prPres[i] = pb.decodeBit("unknown");
			}
			if (cnt > 0) {
				extension = new Asn1OpenExt();
				for (int i0 = 0, i1 = 0; i0 < cnt; i0++) {
					// i1 advances for every slot, present or not, so slot positions in extension
					// match their positions in the presence bits, and absent slots hold null.
					if (prPres[i0]) {
						extension.decodeOpenType(pb, true, i1++);
					} else {
						extension.setOpenType(null, i1++);
					}
				}

			}

			pb.byteAlign();
		}
	}

	public void encode(Asn1PerEncodeBuffer pe) throws Asn1Exception,
			IOException {
		boolean extBit = false;
		// The extension bit is set only when at least one extension value is held; a null or empty
		// extension leaves the whole tail out.
		if ((this.extension != null) && (!this.extension.value.isEmpty())) {
			extBit = true;
		}
		pe.encodeBit(extBit, "extbit");

		if (this.bearing == null) {
			throw new Asn1MissingRequiredException("bearing");
		} else {
			int bearingFixedSize = 9;
			this.bearing.encode(pe, bearingFixedSize, bearingFixedSize);
		}

		if (this.horspeed == null) {
			throw new Asn1MissingRequiredException("horspeed");
		} else {
			int horspeedFixedSize = 16;
			this.horspeed.encode(pe, horspeedFixedSize, horspeedFixedSize);
		}

		if (extBit) {
			pe
					.encodeSmallNonNegWholeNumber(((this.extension != null) ? 0
							+ this.extension.value.size() : 0) - 1);

			if ((this.extension != null) && (this.extension.value.size() > 0)) {
				this.extension.encodeExtBits(pe);
			}

			if ((this.extension != null) && (this.extension.value.size() > 0))
				this.extension.encode(pe);
		}
	}
}
