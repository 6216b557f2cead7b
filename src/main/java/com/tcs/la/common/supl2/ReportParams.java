/*
 * Reads and writes a report-parameter record in PER: two required booleans, two optional integers
 * limited to 1..1024, and any extension additions. Each is a public field that is null when
 * absent. decode and encode use the same order: extension bit, two presence bits, the booleans,
 * the present integers, then the extension block. A change to one method needs the same change to
 * the other.
 */
package com.tcs.la.common.supl2;

/**
	<table>
	  <TR>
	    <TD align=right vAlign=top nowrap><b>ReportParams ::= </b></TD>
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
		            <TD align=right vAlign=top nowrap>report_position</TD>
		            <TD vAlign=top></TD>
		            <TD vAlign=top>BOOLEAN,</TD>
		          </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>report_measurements</TD>
			          <TD vAlign=top>BOOLEAN,</TD>
			        </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>max_num_positions</TD>
		            <TD vAlign=top></TD>
		            <TD vAlign=top>INTEGER (1..1024)&nbsp;OPTIONAL,</TD>
		          </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>max_num_measurements</TD>
		            <TD vAlign=top></TD>
		            <TD vAlign=top>INTEGER (1..1024)&nbsp;OPTIONAL,</TD>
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

public class ReportParams
	extends com.solnero.asn1j.runtime.Asn1Type {

	public com.solnero.asn1j.runtime.Asn1Boolean reportPosition;
	public com.solnero.asn1j.runtime.Asn1Boolean reportMeasurements;
	public com.solnero.asn1j.runtime.Asn1Integer maxNumPositions;
	public com.solnero.asn1j.runtime.Asn1Integer maxNumMeasurements;
	/**
	 * Null unless decode saw the extension bit; encode treats null and empty alike as no
	 * extensions.
	 */
	public com.solnero.asn1j.runtime.Asn1OpenExt extensions;

	public ReportParams () {
		reset();
	}

	/**
	 * Clearing first lets decode leave absent integers and extensions null, rather than carrying
	 * them over from an earlier decode.
	 */
	public void reset () {
		reportPosition = null;
		reportMeasurements = null;
		maxNumPositions = null;
		maxNumMeasurements = null;
		extensions = null;
	}

	@Override
	public void decode(com.solnero.asn1j.runtime.Asn1PerDecodeBuffer buffer) throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException {

		reset();

		// The extension bit and both presence bits come before any component.
		boolean ext_bit = buffer.decodeBit("extbit");
		
		boolean max_num_positions_present = buffer.decodeBit("max_num_positionsPresent");
		boolean max_num_measurements_present = buffer.decodeBit("max_num_measurementsPresent");

		reportPosition = new com.solnero.asn1j.runtime.Asn1Boolean();
		reportPosition.decode(buffer);
		reportMeasurements = new com.solnero.asn1j.runtime.Asn1Boolean();
		reportMeasurements.decode(buffer);
		// Each optional integer is read only when its presence bit was set, as a whole number
		// constrained to 1..1024.
		if (max_num_positions_present) {
			maxNumPositions = new com.solnero.asn1j.runtime.Asn1Integer();
			maxNumPositions.decode(buffer, 1L, 1024L);
		} else {
			maxNumPositions = null;
		}
		if (max_num_measurements_present) {
			maxNumMeasurements = new com.solnero.asn1j.runtime.Asn1Integer();
			maxNumMeasurements.decode(buffer, 1L, 1024L);
		} else {
			maxNumMeasurements = null;
		}
		// Extension block: a count stored minus one, one presence bit per addition, then each
		// present addition as an open type. Absent additions are stored as null so indexes line up
		// with the bits, and the buffer is then octet-aligned.
		if (ext_bit) {
			int nbits = buffer.decodeSmallNonNegWholeNumber() + 1;
			long last_offset = buffer.getBitOffset() + nbits;
			boolean[] open_bits = new boolean[nbits];
			for (int i = 0; i < nbits; i++) {
				open_bits[i] = buffer.decodeBit("unknown");
			}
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
			buffer.byteAlign();
		}
	}

	@Override
	public void encode(com.solnero.asn1j.runtime.Asn1PerEncodeBuffer buffer) throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException {

		// Set only when an extension is held, so size is at least 1 and size - 1 is never
		// negative.
		boolean ext_bit = extensions != null && !extensions.value.isEmpty();
		buffer.encodeBit(ext_bit, "extbit");
		buffer.encodeBit(maxNumPositions != null, null);
		buffer.encodeBit(maxNumMeasurements != null, null);
		// These checks throw Asn1MissingRequiredException after the preamble bits are already in
		// the buffer.
		if (reportPosition == null) {
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException("report_position");
		}
		reportPosition.encode(buffer);
		if (reportMeasurements == null) {
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException("report_measurements");
		}
		reportMeasurements.encode(buffer);
		if (maxNumPositions != null) {
			maxNumPositions.encode(buffer, 1L, 1024L);
		}
		if (maxNumMeasurements != null) {
			maxNumMeasurements.encode(buffer, 1L, 1024L);
		}
		if (ext_bit) {
			int size = 0;
			size += (extensions != null)? extensions.value.size() : 0;
			// With 2 held extensions this writes 1, and decode adds 1 back.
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
