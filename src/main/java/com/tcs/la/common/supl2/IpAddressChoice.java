/*
 * Codes an IP address as a PER choice without an extension bit: an index, then a fixed-size octet
 * string of 4 bytes for alternative 1 or 16 bytes for alternative 2. choiceID is 1-based, so
 * decode stores index + 1 and encode writes choiceID - 1.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class IpAddressChoice extends Asn1Choice {

	public IpAddressChoice() {
	}

	/**
	 * Sets the alternative and its value directly; encode later casts element to Asn1OctetString.
	 */
	public IpAddressChoice(byte choiceId, Asn1Type elemVal) {
		setElement(choiceId, elemVal);
	}

	public void decode(Asn1PerDecodeBuffer pb) throws Asn1Exception,
	IOException {
		int val = (int) pb.decodeConsWholeNumber(2, "index");
		choiceID = val + 1;
		switch (val) {
		case 0: {
			Asn1OctetString address = new Asn1OctetString();
			address.decode(pb, 4L, 4L);
			element = address;
			break;
		}
		case 1: {
			Asn1OctetString address = new Asn1OctetString();
			address.decode(pb, 16L, 16L);
			element = address;
			break;
		}
		default:
			throw new Asn1InvalidChoiceOptionException(pb, val);
		}
	}

	public void encode(Asn1PerEncodeBuffer pe) throws Asn1Exception,
	IOException {
		pe.encodeConsWholeNumber(choiceID - 1, 2, "index");
		// For example, choiceID 2 writes index 1 followed by exactly 16 octets, and decode then
		// reads them back as choiceID 2.
		switch (choiceID) {
		case 1:
			((Asn1OctetString) element).encode(pe, 4L, 4L);
			break;
		case 2:
			((Asn1OctetString) element).encode(pe, 16L, 16L);
			break;
		default:
			throw new Asn1InvalidChoiceOptionException();
		}
	}

	public String getElemName() {
		String elemName = null;
		switch (choiceID) {
		case 1:
			elemName = "ipv4Address";
			break;
		case 2:
			elemName = "ipv6Address";
			break;
		default:
			elemName = "UNDEFINED";
		}
		return elemName;
	}

}
