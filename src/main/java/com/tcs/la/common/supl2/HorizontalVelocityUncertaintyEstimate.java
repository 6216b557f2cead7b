/*
 * Codes a horizontal velocity with speed uncertainty as an extensible PER sequence: an
 * extension-presence bit, then fixed-size bit strings bearing of 9 bits, horspeed of 16 and
 * uncertspeed of 8, then optional extension open types. decode resets and reads them in that
 * order, and encode checks and writes them in the same order and widths. The root part spans 1 + 9
 * + 16 + 8 = 34 bits.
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

public class HorizontalVelocityUncertaintyEstimate extends Asn1Type {
	public Asn1BitString bearing;
	public Asn1BitString horspeed;
	public Asn1BitString uncertspeed;
	public Asn1OpenExt extension;

	public HorizontalVelocityUncertaintyEstimate() {
		reset();
	}

	public void reset() {
		bearing = null;
		horspeed = null;
		uncertspeed = null;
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

		int uncertspeedFixedSize = 8;
		uncertspeed = new Asn1BitString();
		uncertspeed.decode(pb, uncertspeedFixedSize, uncertspeedFixedSize);

		if (extbit) {
			int cnt = 1;

			// The wire value is the extension count minus one: reading 0 gives cnt 1, reading 4
			// gives cnt 5, and encode writes size() - 1 to match.
			cnt = pb.decodeSmallNonNegWholeNumber() + 1;
			long endPos = pb.getBitOffset() + cnt;

			boolean[] prPres = new boolean[cnt];

			for (int i = 0; i < cnt; i++) {
				prPres[i] = pb.decodeBit("unknown");
			}

			if (cnt > 0) {
				this.extension = new Asn1OpenExt();
				for (int i0 = 0, i1 = 0; i0 < cnt; i0++) {
					// Each presence bit chooses between decoding an open type into slot i1 and
					// storing null there, so absent extensions still keep later slots at their
					// positions.
					if (prPres[i0])
						this.extension.decodeOpenType(pb, true, i1++);
					else {
						this.extension.setOpenType(null, i1++);
					}
				}

			}

			pb.byteAlign();
		}

	}

	public void encode(Asn1PerEncodeBuffer pe) throws Asn1Exception,
			IOException {
		boolean extBit = false;
		// Only a non-null, non-empty extension sets the bit; otherwise the encoding ends after
		// uncertspeed.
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

		// Required fields are checked in field order, so if horspeed and uncertspeed are both null
		// the exception names horspeed.
		if (this.uncertspeed == null) {
			throw new Asn1MissingRequiredException("uncertspeed");
		} else {
			int uncertspeedFixedSize = 8;
			this.uncertspeed.encode(pe, uncertspeedFixedSize,
					uncertspeedFixedSize);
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
