/*
 * Passes tag 12 to the parent, whose codec reads and writes the octets as UTF-8.
 */
package com.solnero.asn1j.runtime;

/**
 * ASN.1 UTF8String, universal tag 12.
 */
public class Asn1UTF8String extends Asn1VarWidthCharString {

    public Asn1UTF8String() {
        super((short) 12);
    }

    public Asn1UTF8String(String value) {
        super(value, (short) 12);
    }
}
