package com.solnero.asn1j.runtime;

/**
 * Thrown for an object identifier with no arcs or malformed contents.
 */
public class Asn1InvalidObjectIDException extends Asn1Exception {

    public Asn1InvalidObjectIDException() {
        super("invalid object identifier");
    }
}
