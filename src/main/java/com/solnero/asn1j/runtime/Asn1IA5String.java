package com.solnero.asn1j.runtime;

/**
 * ASN.1 IA5String, universal tag 22.
 */
public class Asn1IA5String extends Asn18BitCharString {

    public Asn1IA5String() {
        super((short) 22);
    }
}
