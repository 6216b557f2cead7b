package com.solnero.asn1j.runtime;

/**
 * Thrown for a length determinant that the value cannot hold.
 */
public class Asn1InvalidLengthException extends Asn1Exception {

    public Asn1InvalidLengthException() {
        super("invalid length");
    }
}
