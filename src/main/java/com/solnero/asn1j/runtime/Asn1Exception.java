package com.solnero.asn1j.runtime;

/**
 * Base of every error raised while encoding or decoding an ASN.1 value.
 */
public class Asn1Exception extends Exception {

    public Asn1Exception() {
        super();
    }

    public Asn1Exception(String message) {
        super(message);
    }
}
