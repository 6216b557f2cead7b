/*
 * Passes tag 26 to the 8-bit character string parent, either with no value or with the given one.
 */
package com.solnero.asn1j.runtime;

/**
 * ASN.1 VisibleString, universal tag 26.
 */
public class Asn1VisibleString extends Asn18BitCharString {

    public Asn1VisibleString() {
        super((short) 26);
    }

    public Asn1VisibleString(String value) {
        super(value, (short) 26);
    }
}
