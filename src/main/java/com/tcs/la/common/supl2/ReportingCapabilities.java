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
 * Reporting capabilities of the SET: the shortest interval in seconds (1..3600), the longest in
 * minutes (1..1440, optional), the reporting modes and the batch capabilities (optional). After
 * the extension bit come the presence bits of maxInt and batchRepCap, in that order.
 */
public class ReportingCapabilities extends Asn1Type {

	public ReportingCapabilities() {
		reset();
	}

	public Asn1Integer minInt;
	public Asn1Integer maxInt;
	public ReportingMode repMode;
	public ReportParams batchRepCap;
	public Asn1OpenExt extensions;

	public void reset() {
		minInt = null;
		maxInt = null;
		repMode = null;
		batchRepCap = null;
		extensions = null;
	}

	@Override
	public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
		reset();
		boolean b1 = buffer.decodeBit("extbit");
		boolean b2 = buffer.decodeBit("maxIntPresent");
		boolean b3 = buffer.decodeBit("batchRepCapPresent");

		minInt = new Asn1Integer();
		minInt.decode(buffer, 1L, 3600L);
		if(b2) {
			maxInt = new Asn1Integer();
			maxInt.decode(buffer, 1L, 1440L);
		}
		repMode = new ReportingMode();
		repMode.decode(buffer);
		if(b3) {
			batchRepCap = new ReportParams();
			batchRepCap.decode(buffer);
		}

		if(b1) {
			// The wire value is count minus one, so 0 means one addition.
			int i1 = buffer.decodeSmallNonNegWholeNumber();
			i1++;
			boolean extBits[] = new boolean[i1];

			for(int i2 = 0; i2 < i1; i2++)
				extBits[i2] = buffer.decodeBit("unknown");

			// unknown extension additions are kept as open types
			extensions = new Asn1OpenExt();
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
		boolean b1 = extensions != null && !extensions.value.isEmpty();

		buffer.encodeBit(b1, "extbit");
		buffer.encodeBit(maxInt != null, null);
		buffer.encodeBit(batchRepCap != null, null);

		if(minInt == null)
			throw new Asn1MissingRequiredException("minInt");
		minInt.encode(buffer, 1L, 3600L);

		if(maxInt != null)
			maxInt.encode(buffer, 1L, 1440L);

		if(repMode == null)
			throw new Asn1MissingRequiredException("repMode");
		repMode.encode(buffer);

		if(batchRepCap != null)
			batchRepCap.encode(buffer);

		if( b1 ) {
			buffer.encodeSmallNonNegWholeNumber(extensions.value.size() - 1);
			extensions.encodeExtBits(buffer);
			extensions.encode(buffer);
		}
	}
}
