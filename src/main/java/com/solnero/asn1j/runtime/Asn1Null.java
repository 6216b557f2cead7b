package com.solnero.asn1j.runtime;

/**
 * ASN.1 NULL. Its PER encoding is empty (X.691 clause 18).
 */
public class Asn1Null extends Asn1Type {

    public static final Asn1Null NULL_VALUE = new Asn1Null();

    public void decode(Asn1PerDecodeBuffer buffer) {
    }

    public void encode(Asn1PerEncodeBuffer buffer) {
    }
}
