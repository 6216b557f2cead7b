/*
 * Reads and writes a PER choice between periodicParams and areaEventParams, with room for
 * extension alternatives. choiceID is 1 or 2 for a root alternative and 3 or more for an
 * extension, which is held undecoded as an Asn1OpenType. decode sets choiceID and element, and
 * encode relies on the two matching.
 */
package com.tcs.la.common.supl2;

/**
	<table>
	  <TR>
	    <TD align=right vAlign=top nowrap><b>ReportingParams ::= </b></TD>
	    <TD vAlign=top><b>CHOICE</b></TD>
	  </TR>
	  <TR>
	    <TD></TD>
	    <TD vAlign=top>
	    <table>
	       <TR>
		            <TD align=right vAlign=top nowrap>periodicParams</TD>
		            <TD vAlign=top>FixSeriesSequence,</TD>
		          </TR>
		          <TR>
		            <TD align=right vAlign=top nowrap>areaEventParams</TD>
		            <TD vAlign=top>AreaEventParams</TD>
		          </TR>
		     </table></TD>
	  </TR>
	</table>
*/

public class ReportingParamsChoice
	extends com.solnero.asn1j.runtime.Asn1Choice {

	@Override
	public void decode(com.solnero.asn1j.runtime.Asn1PerDecodeBuffer buffer) throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException {

		boolean ext_bit = buffer.decodeBit("extbit");
		if (!ext_bit) {
			// Root index 0 or 1, and choiceID is one higher, so index 1 gives choiceID 2 and an
			// AreaEventParams element.
			int idx = (int)buffer.decodeConsWholeNumber(2L, "index");
			choiceID = idx + 1;
			switch (idx) {
				case 0 : {
					FixSeriesSequence obj = new FixSeriesSequence();
					obj.decode(buffer);
					element = obj;
				} break;
				case 1 : {
					AreaEventParams obj = new AreaEventParams();
					obj.decode(buffer);
					element = obj;
				} break;
				default :
					throw new com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException(buffer, idx);
			}
		} else {
			// Extension index n becomes choiceID n + 3, so the first extension alternative is 3;
			// encode subtracts 3 again.
			choiceID = buffer.decodeSmallNonNegWholeNumber() + 3;
			buffer.byteAlign();
			com.solnero.asn1j.runtime.Asn1OpenType open = new com.solnero.asn1j.runtime.Asn1OpenType();
			open.decode(buffer);
			setElement(choiceID, open);
		}
	}

	@Override
	public void encode(com.solnero.asn1j.runtime.Asn1PerEncodeBuffer buffer) throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException {

		// element must be the type this choiceID implies, or the casts below throw
		// ClassCastException.
		boolean ext_bit = choiceID > 2;
		buffer.encodeBit(ext_bit, "extbit");
		if (!ext_bit) {
			buffer.encodeConsWholeNumber(choiceID - 1, 2L, "index");
			switch (choiceID) {
				case 1 : ((FixSeriesSequence)element).encode(buffer); break;
				case 2 : ((AreaEventParams)element).encode(buffer); break;
				default :
					throw new com.solnero.asn1j. runtime.Asn1InvalidChoiceOptionException();
			}
		} else {
			buffer.encodeSmallNonNegWholeNumber(choiceID - 3);
			com.solnero.asn1j.runtime.Asn1OpenType open = (com.solnero.asn1j.runtime.Asn1OpenType)element;
			buffer.byteAlign();
			open.encode(buffer);
		}
	}

	@Override
	public String getElemName() {

		// Only choiceID 3 is named "..."; higher extension IDs fall to "UNDEFINED".
		switch (choiceID) {
			case 1 : return "periodicParams";
			case 2 : return "areaEventParams";
			case 3 : return "...";
			default : return "UNDEFINED";
		}
	}
}
