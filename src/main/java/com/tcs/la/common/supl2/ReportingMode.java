/*
 * Encodes and decodes three required boolean flags, realtime, quasi-realtime and batch, as an
 * extensible sequence with no optional fields, so no presence bits follow the extension bit.
 * Decode always builds all three flags. Encode throws Asn1MissingRequiredException for the first
 * null flag, in field order, before any extensions are written.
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

public class ReportingMode extends Asn1Type {

	public ReportingMode() {
		reset();
	}

	public Asn1Boolean realtime;
	public Asn1Boolean quasiRealtime;
	public Asn1Boolean batch;
	public Asn1OpenExt extensions;

	public void reset() {
		realtime = null;
		quasiRealtime = null;
		batch = null;
		extensions = null;
	}

	@Override
	public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
		reset();
		boolean b1 = buffer.decodeBit("extbit");
		realtime = new Asn1Boolean();
		realtime.decode(buffer);
		quasiRealtime = new Asn1Boolean();
		quasiRealtime.decode(buffer);
		batch = new Asn1Boolean();
		batch.decode(buffer);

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
					// Here i3 serves as the slot index: it starts at 0 and advances once per
					// presence bit, so additions land in slots 0 to i1 - 1.
					if (extBits[i4])
						extensions.decodeOpenType(buffer, true, i3++);
					else
						extensions.setOpenType(null, i3++);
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

		// The flags are written in the same order decode reads them.
		if(realtime == null)
			throw new Asn1MissingRequiredException("realtime");
		realtime.encode(buffer);

		if(quasiRealtime == null)
			throw new Asn1MissingRequiredException("quasirealtime");
		quasiRealtime.encode(buffer);

		if(batch == null)
			throw new Asn1MissingRequiredException("batch");
		batch.encode(buffer);

		if( b1 ) {
			int i1 = 0;
			if(extensions != null)
				i1 += extensions.value.size();

			// Writes the addition count minus one; with a single stored addition this writes 0,
			// and decode adds one back.
			i1--;
			buffer.encodeSmallNonNegWholeNumber(i1);

			if (extensions != null && extensions.value.size() > 0)
				extensions.encodeExtBits(buffer);

			if (extensions != null && extensions.value.size() > 0)
				extensions.encode(buffer);
		}
	}
}
