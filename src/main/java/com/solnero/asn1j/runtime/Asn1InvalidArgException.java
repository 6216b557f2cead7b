package com.solnero.asn1j.runtime;

/**
 * Thrown by the encode primitives for a value outside the range that they can write.
 */
public class Asn1InvalidArgException extends Asn1Exception {

    public Asn1InvalidArgException(String message) {
        super(message);
    }
}
