package com.tcs.la.common.supl2;

/**
	<table>
	  <TR>
	    <TD align=right vAlign=top nowrap><b>CircularArea ::= </b></TD>
	    <TD vAlign=top><b>SEQUENCE</b></TD>
	  </TR>
	  <TR>
	    <TD></TD>
	    <TD vAlign=top>
	    <table>
	       <TR>
		            <TD align=right vAlign=top nowrap><b>{</b></TD>
			        <TD vAlign=top></TD>
	            </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>coordinate</TD>
		            <TD vAlign=top></TD>
		            <TD vAlign=top>GeoPoint,</TD>
		          </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>radius</TD>
		            <TD vAlign=top></TD>
		            <TD vAlign=top>INTEGER (1..1000000),</TD>
		          </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>radius-min</TD>
		            <TD vAlign=top></TD>
		            <TD vAlign=top>INTEGER (1..1000000)&nbsp;OPTIONAL,</TD>
		          </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>radius-max</TD>
		            <TD vAlign=top></TD>
		            <TD vAlign=top>INTEGER (1..1500000)&nbsp;OPTIONAL</TD>
		          </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap><b>}</b></TD>
		            <TD vAlign=top></TD>
		          </TR>
	       </table>       
	    </TD>
	  </TR>
	</table>
*/

public class CircularArea
	extends com.solnero.asn1j.runtime.Asn1Type {

	/**
	 * Not extensible. The preamble is only the presence bits for radiusMin and radiusMax, and all
	 * four fields are required to be encoded in declaration order.
	 */
	public GeoPoint coordinate;
	public com.solnero.asn1j.runtime.Asn1Integer radius;
	public com.solnero.asn1j.runtime.Asn1Integer radiusMin;
	public com.solnero.asn1j.runtime.Asn1Integer radiusMax;

	public CircularArea () {
		reset();
	}

	public void reset () {
		coordinate = null;
		radius = null;
		radiusMin = null;
		radiusMax = null;
	}

	@Override
	public void decode(com.solnero.asn1j.runtime.Asn1PerDecodeBuffer buffer) throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException {

		// Clears fields first, so an absent radiusMin or radiusMax never keeps an earlier value.
		reset();

		// The presence-bit order, radiusMin then radiusMax, must match encode.
		boolean radiusMin_present = buffer.decodeBit("radius_minPresent");
		boolean radiusMax_present = buffer.decodeBit("radius_maxPresent");

		coordinate = new GeoPoint();
		coordinate.decode(buffer);
		radius = new com.solnero.asn1j.runtime.Asn1Integer();
		// radius and radiusMin lie in 1..1000000 and radiusMax in 1..1500000, so 0 is never valid.
		// No ordering between the three radii is checked here.
		radius.decode(buffer, 1L, 1000000L);
		if (radiusMin_present) {
			radiusMin = new com.solnero.asn1j.runtime.Asn1Integer();
			radiusMin.decode(buffer, 1L, 1000000L);
		} else {
			radiusMin = null;
		}
		if (radiusMax_present) {
			radiusMax = new com.solnero.asn1j.runtime.Asn1Integer();
			radiusMax.decode(buffer, 1L, 1500000L);
		} else {
			radiusMax = null;
		}
	}

	@Override
	public void encode(com.solnero.asn1j.runtime.Asn1PerEncodeBuffer buffer) throws com.solnero.asn1j.runtime.Asn1Exception {

		buffer.encodeBit(radiusMin != null, null);
		buffer.encodeBit(radiusMax != null, null);
		// This check runs after the presence bits are written, so a failure leaves partial output
		// in the buffer.
		if (coordinate == null) {
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException("coordinate");
		}
		coordinate.encode(buffer);
		if (radius == null) {
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException("radius");
		}
		radius.encode(buffer, 1L, 1000000L);
		if (radiusMin != null) {
			radiusMin.encode(buffer, 1L, 1000000L);
		}
		if (radiusMax != null) {
			radiusMax.encode(buffer, 1L, 1500000L);
		}
	}
}
