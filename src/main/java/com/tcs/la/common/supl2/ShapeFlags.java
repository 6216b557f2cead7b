/*
 * Codes two required boolean flags as an extensible PER sequence: an extension-presence bit,
 * ellipticalArea, polygonArea, then optional extension open types. decode resets and fills both
 * flags in that order, and encode checks each flag is set before writing it in the same order.
 * That keeps the two methods' bit positions aligned.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class ShapeFlags extends Asn1Type {
	public Asn1Boolean ellipticalArea;
	public Asn1Boolean polygonArea;
	public Asn1OpenExt extension;

	public ShapeFlags() {
		reset();
	}

	public void reset() {
		ellipticalArea = null;
		polygonArea = null;
		extension = null;
	}

	public void decode(Asn1PerDecodeBuffer pb) throws Asn1Exception,
			IOException {
		reset();

		boolean extbit = false;
		extbit = pb.decodeBit("extbit");

		ellipticalArea = new Asn1Boolean();
		ellipticalArea.decode(pb);

		polygonArea = new Asn1Boolean();
		polygonArea.decode(pb);

		if (extbit) {
			int cnt = 1;
			// The count arrives minus one, so a read of 0 yields one slot and a read of 2 yields
			// three.
			cnt = pb.decodeSmallNonNegWholeNumber() + 1;
			long endPos = pb.getBitOffset() + cnt;
			boolean[] prPres = new boolean[cnt];
			for (int i = 0; i < cnt; i++) {
				prPres[i] = pb.decodeBit("unknown");
			}

			if (cnt > 0) {
				extension = new Asn1OpenExt();
				// i1 advances for every slot, so an absent extension at position 0 leaves null at
				// index 0 and the next one lands at index 1.
				for (int i0 = 0, i1 = 0; i0 < cnt; i0++) {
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
		// The extension bit is written only when extension is non-null and holds at least one
		// value; otherwise nothing follows polygonArea.
		if ((this.extension != null) && (!this.extension.value.isEmpty()))
			extBit = true;

		pe.encodeBit(extBit, "extbit");

		if (this.ellipticalArea == null)
			throw new Asn1MissingRequiredException("ellipticalArea");
		this.ellipticalArea.encode(pe);

		if (this.polygonArea == null) {
			throw new Asn1MissingRequiredException("polygonArea");
		}
		this.polygonArea.encode(pe);

		if (extBit) {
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
