/*
 * Reads and writes an area-event parameter record in ASN.1 PER through the runtime buffers. Each
 * component is held in a public field that is null when absent. decode clears the fields, reads
 * the extension bit and four presence bits, then the two required components, then each optional
 * one whose bit was set, and finally any extension additions. encode writes the same items in the
 * same order from the fields, so the two methods must change together.
 */
package com.tcs.la.common.supl2;

/**
	<table>
	  <TR>
	    <TD align=right vAlign=top nowrap><b>AreaEventParams ::= </b></TD>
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
		            <TD align=right vAlign=top nowrap>areaEventType</TD>
		            <TD vAlign=top></TD>
		            <TD vAlign=top>AreaEventTypeEnum</TD>
		          </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>locationEstimate</TD>
			          <TD vAlign=top>BOOLEAN,</TD>
			        </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>repeatedReportingParams</TD>
		            <TD vAlign=top></TD>
		            <TD vAlign=top>ReportingCriteria&nbsp;OPTIONAL,</TD>
		          </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>startTime</TD>
		            <TD vAlign=top></TD>
		            <TD vAlign=top>INTEGER (0..2678400)&nbsp;OPTIONAL,</TD>
		          </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>stopTime</TD>
		            <TD vAlign=top></TD>
			        <TD vAlign=top>INTEGER (0..11318399)&nbsp;OPTIONAL,</TD>
			      </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>geographicTargetAreaList</TD>
		            <TD vAlign=top></TD>
		            <TD vAlign=top>AreaShapeList&nbsp;OPTIONAL,</TD>
		          </TR>
		          <TR>
       			    <TD align=right vAlign=top nowrap><b>...</b></TD>
			        <TD vAlign=top>&nbsp;</TD>
		          </TR>
		          <TR>
			       <TD align=right vAlign=top nowrap><b>}</b></TD>
			       <TD vAlign=top>&nbsp;</TD>
		          </TR>
		     </table></TD>
	  </TR>
	</table>
*/

public class AreaEventParams
	extends com.solnero.asn1j.runtime.Asn1Type {

	/**
	 * Required, like locationEstimate: encode throws Asn1MissingRequiredException while either is
	 * null.
	 */
	public AreaEventTypeEnum areaEventType;
	public com.solnero.asn1j.runtime.Asn1Boolean locationEstimate;
	/**
	 * Optional, like the three fields below: null means absent, and encode writes a false presence
	 * bit for it.
	 */
	public ReportingCriteria repeatedReportingParams;
	/**
	 * Decoded and encoded as a whole number constrained to 0..2678400; stopTime uses 0..11318399.
	 */
	public com.solnero.asn1j.runtime.Asn1Integer startTime;
	public com.solnero.asn1j.runtime.Asn1Integer stopTime;
	public AreaShapeList geographicTargetAreaList;
	/**
	 * Extension additions after the root; null unless decode saw the extension bit, and encode
	 * writes no extensions when it is null or empty.
	 */
	public com.solnero.asn1j.runtime.Asn1OpenExt extensions;

	public AreaEventParams () {
		areaEventType = null;
		reset();
	}

	/**
	 * decode calls this first, so components absent from new input do not keep values from an
	 * earlier decode.
	 */
	public void reset () {
		areaEventType = null;
		locationEstimate = null;
		repeatedReportingParams = null;
		startTime = null;
		stopTime = null;
		geographicTargetAreaList = null;
		extensions = null;
	}

	@Override
	public void decode(com.solnero.asn1j.runtime.Asn1PerDecodeBuffer buffer) throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException {

		reset();

		// Preamble: the extension bit, then one presence bit per OPTIONAL component in declaration
		// order; encode writes them in exactly this order.
		boolean ext_bit = buffer.decodeBit("extbit");
		
		boolean repeatedReportingParams_present = buffer.decodeBit("repeatedReportingParamsPresent");
		boolean startTime_present = buffer.decodeBit("startTimePresent");
		boolean stopTime_present = buffer.decodeBit("stopTimePresent");
		boolean geographicTargetAreaList_present = buffer.decodeBit("geographicTargetAreaListPresent");

		areaEventType = AreaEventTypeEnum.valueOf(AreaEventTypeEnum.decodeValue(buffer));
		locationEstimate = new com.solnero.asn1j.runtime.Asn1Boolean();
		locationEstimate.decode(buffer);
		if (repeatedReportingParams_present) {
			repeatedReportingParams = new ReportingCriteria();
			repeatedReportingParams.decode(buffer);
		} else {
			repeatedReportingParams = null;
		}
		if (startTime_present) {
			startTime = new com.solnero.asn1j.runtime.Asn1Integer();
			startTime.decode(buffer, 0L, 2678400L);
		} else {
			startTime = null;
		}
		if (stopTime_present) {
			stopTime = new com.solnero.asn1j.runtime.Asn1Integer();
			stopTime.decode(buffer, 0L, 11318399L);
		} else {
			stopTime = null;
		}
		if (geographicTargetAreaList_present) {
			geographicTargetAreaList = new AreaShapeList();
			geographicTargetAreaList.decode(buffer);
		} else {
			geographicTargetAreaList = null;
		}
		// The extension block holds a count, one presence bit per addition, then each present
		// addition as an open type.
		if (ext_bit) {
			// The count is stored minus one, so a read value of 1 means 2 additions; encode writes
			// size - 1 to match.
			int nbits = buffer.decodeSmallNonNegWholeNumber() + 1;
			long last_offset = buffer.getBitOffset() + nbits;
			boolean[] open_bits = new boolean[nbits];
			for (int i = 0; i < nbits; i++) {
				open_bits[i] = buffer.decodeBit("unknown");
			}
			// open_index also advances for absent additions, so slot i matches bit i: bits [true,
			// false] give decoded data at 0 and null at 1.
			int open_index = 0;
			if (0 < nbits) {
				extensions = new com.solnero.asn1j.runtime.Asn1OpenExt();
				for (int i = 0; i < nbits; i++) {
					if (open_bits[i]) {
						extensions.decodeOpenType(buffer, true, open_index++);
					} else {
						extensions.setOpenType(null, open_index++);
					}
				}
			}
			// Realigns to an octet boundary after the additions.
			buffer.byteAlign();
		}
	}

	@Override
	public void encode(com.solnero.asn1j.runtime.Asn1PerEncodeBuffer buffer) throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException {

		// Set only when at least one extension is held, which keeps size - 1 below from going
		// negative.
		boolean ext_bit = extensions != null && !extensions.value.isEmpty();
		buffer.encodeBit(ext_bit, "extbit");
		// Presence bits follow null checks on each optional field, in the order decode reads them.
		buffer.encodeBit(repeatedReportingParams != null, null);
		buffer.encodeBit(startTime != null, null);
		buffer.encodeBit(stopTime != null, null);
		buffer.encodeBit(geographicTargetAreaList != null, null);
		// The required checks run after the preamble bits are written, so a throw leaves those
		// bits in the buffer.
		if (areaEventType == null) {
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException("areaEventType");
		}
		areaEventType.encode(buffer);
		if (locationEstimate == null) {
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException("locationEstimate");
		}
		locationEstimate.encode(buffer);
		if (repeatedReportingParams != null) {
			repeatedReportingParams.encode(buffer);
		}
		if (startTime != null) {
			startTime.encode(buffer, 0L, 2678400L);
		}
		if (stopTime != null) {
			stopTime.encode(buffer, 0L, 11318399L);
		}
		if (geographicTargetAreaList != null) {
			geographicTargetAreaList.encode(buffer);
		}
		if (ext_bit) {
			int size = 0;
			size += (extensions != null)? extensions.value.size() : 0;
			// For 3 held extensions this writes 2, which decode reads back and adds 1 to.
			buffer.encodeSmallNonNegWholeNumber(size - 1);
			if (extensions != null && extensions.value.size() > 0) {
				extensions.encodeExtBits(buffer);
			}
			if (extensions != null && extensions.value.size() > 0) {
				extensions.encode(buffer);
			}
		}
	}
}
