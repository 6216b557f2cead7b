/*
 * Encodes and decodes three required constrained integers: semi-major and semi-minor axis codes in
 * 0 to 127 and an orientation in 0 to 180. There is no extension bit and no presence bit. Field
 * order and bounds are identical in decode and encode, which keeps the bit layout symmetric.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class UncertaintyEllipse extends Asn1Type {

	public UncertaintyEllipse() {
		reset();
	}

	public Asn1Integer semiMajor;
	public Asn1Integer semiMinor;
	public Asn1Integer orientation;

	public void reset() {
		semiMajor = null;
		semiMinor = null;
		orientation = null;
	}

	@Override
	public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
		reset();
		semiMajor = new Asn1Integer();
		semiMajor.decode(buffer, 0L, 127L);
		semiMinor = new Asn1Integer();
		semiMinor.decode(buffer, 0L, 127L);
		orientation = new Asn1Integer();
		orientation.decode(buffer, 0L, 180L);
	}

	@Override
	public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception {
		// Each field is checked just before it is written, so a missing semi-minor axis throws
		// after the semi-major value is already in the buffer.
		if(semiMajor == null) throw new Asn1MissingRequiredException("uncertaintySemiMajor");

		semiMajor.encode(buffer, 0L, 127L);

		if(semiMinor == null) throw new Asn1MissingRequiredException("uncertaintySemiMinor");

		semiMinor.encode(buffer, 0L, 127L);

		if(orientation == null) throw new Asn1MissingRequiredException("orientationMajorAxis");

		orientation.encode(buffer, 0L, 180L);
	}
}
