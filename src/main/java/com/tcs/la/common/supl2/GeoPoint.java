package com.tcs.la.common.supl2;

/**
	<table>
	  <TR>
	    <TD align=right vAlign=top nowrap><b>GeoPoint ::= </b></TD>
	    <TD vAlign=top><b>SEQUENCE</b></TD>
	  </TR>
	  <TR>
	    <TD></TD>
	    <TD vAlign=top>
	    <table>
	       <TR>
		            <TD align=right vAlign=top nowrap><b>{</b></TD>
			        <TD vAlign=top>&nbsp;</TD>
	            </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>latitudeSign</TD>
		            <TD vAlign=top></TD>
		            <TD vAlign=top>LatitudeSignEnum,</TD>
		          </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>latitude</TD>
			          <TD vAlign=top>INTEGER (0..8388607)</TD>
			        </TR>
           			<TR>
				        <TD align=right vAlign=top nowrap>longitude</TD>
				        <TD vAlign=top></TD>
				        <TD vAlign=top>INTEGER (-8388608..8388607)</TD>
				     </TR>
			        <TR>
		            	<TD align=right vAlign=top nowrap><b>}</b></TD>
			        	<TD vAlign=top></TD>
	                </TR>
		     </table></TD>
		     </TR>
	</table>
*/

public class GeoPoint
	extends com.solnero.asn1j.runtime.Asn1Type {

	/**
	 * No extension bit and no optional fields, so there is no preamble. The sign, latitude and
	 * longitude are encoded back to back in that order.
	 */
	public LatitudeSignEnum latitudeSign;
	public com.solnero.asn1j.runtime.Asn1Integer latitude;
	public com.solnero.asn1j.runtime.Asn1Integer longitude;

	public GeoPoint () {
		latitudeSign = null;
		reset();
	}

	public void reset () {
		latitudeSign = null;
		latitude = null;
		longitude = null;
	}

	@Override
	public void decode(com.solnero.asn1j.runtime.Asn1PerDecodeBuffer buffer) throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException {

		reset();

		// The sign uses the non-extensible enumeration, so any index other than 0 or 1 throws.
		latitudeSign = LatitudeSignEnum.valueOf(LatitudeSignEnum.decodeValue(buffer));
		latitude = new com.solnero.asn1j.runtime.Asn1Integer();
		// latitude is unsigned, 0..8388607 (2^23 − 1). longitude spans -8388608..8388607
		// (−2^23..2^23 − 1), a 24-bit signed range.
		latitude.decode(buffer, 0L, 8388607L);
		longitude = new com.solnero.asn1j.runtime.Asn1Integer();
		longitude.decode(buffer, -8388608L, 8388607L);
	}

	@Override
	public void encode(com.solnero.asn1j.runtime.Asn1PerEncodeBuffer buffer) throws com.solnero.asn1j.runtime.Asn1Exception {

		// Each required field is checked just before it is written. A failure after the sign
		// leaves partial output in the buffer.
		if (latitudeSign == null) {
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException("latitudeSign");
		}
		latitudeSign.encode(buffer);
		if (latitude == null) {
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException("latitude");
		}
		latitude.encode(buffer, 0L, 8388607L);
		if (longitude == null) {
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException("longitude");
		}
		longitude.encode(buffer, -8388608L, 8388607L);
	}
}
