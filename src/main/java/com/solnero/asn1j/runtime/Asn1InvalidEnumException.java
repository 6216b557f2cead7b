package com.solnero.asn1j.runtime;

/**
 * Thrown for an enumerated value or index that the type does not list.
 */
public class Asn1InvalidEnumException extends Asn1Exception {

    public Asn1InvalidEnumException(int value) {
        super("invalid enumerated value " + value);
    }
}
