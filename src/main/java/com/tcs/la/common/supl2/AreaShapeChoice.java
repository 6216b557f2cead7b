/*
 * Reads and writes a PER choice of area shape whose one root alternative is a CircularArea, with
 * an extension branch that carries any later alternative as an open type. A leading bit picks the
 * branch; then comes either a root index and the CircularArea body, or an extension index and a
 * byte-aligned open type. The inherited 1-based choiceID links decode, encode and getElemName.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

import java.io.IOException;

public class AreaShapeChoice extends Asn1Choice {
	public AreaShapeChoice() {
	}

	public void decode(Asn1PerDecodeBuffer pb) throws Asn1Exception,
			IOException {
		boolean extbit = false;
		extbit = pb.decodeBit("extbit");
		if (!extbit) { // Not an extension
			int val = 0;
			val = (int) pb.decodeConsWholeNumber(1, "index");
			// Index 0 becomes choiceID 1, and encode subtracts the same 1 when writing the index.
			this.choiceID = val + 1;
			switch (val) {
			case 0:
				CircularArea circularArea = new CircularArea();
				circularArea.decode(pb);
				this.element = circularArea;
				break;

			default:
				throw new Asn1InvalidChoiceOptionException(pb, val);
			}
		} else { // for future extension
			// Extension alternatives are numbered after the single root alternative, so extension
			// index 0 becomes choiceID 2 and index 3 becomes choiceID 5.
			this.choiceID = pb.decodeSmallNonNegWholeNumber() + 2;
			pb.byteAlign();
			Asn1OpenType openType = new Asn1OpenType();
			openType.decode(pb);
			setElement(this.choiceID, openType);
		}
	}

	public void encode(Asn1PerEncodeBuffer pe) throws Asn1Exception,
			IOException {
		boolean extbit = false;
		// Every choiceID above 1 goes through the extension branch, where element is cast to
		// Asn1OpenType and written after byte alignment.
		if (this.choiceID > 1) { // for any extensions
			extbit = true;
		}
		pe.encodeBit(extbit, "extbit");
		if (!extbit) {
			pe.encodeConsWholeNumber(this.choiceID - 1, 1, "index");
			switch (this.choiceID) {
			case 1:
				((CircularArea) (this.element)).encode(pe);
				break;
			default:
				throw new Asn1InvalidChoiceOptionException();
			}
		} else { // for future extension
			pe.encodeSmallNonNegWholeNumber(this.choiceID - 2);
			Asn1OpenType openType = (Asn1OpenType) this.element;
			pe.byteAlign();
			openType.encode(pe);
		}
	}

	public String getElemName() {
		String elemName = null;
		switch (this.choiceID) {
		case 1:
			elemName = "circularArea";
			break;
		case 2:
			elemName = "...";
			break;
		default:
			elemName = "UNDEFINED";
		}
		return elemName;
	}
}
