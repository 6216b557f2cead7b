package com.solnero.asn1j.runtime;

/**
 * Thrown when a mandatory component is null at encode time; the message names the component.
 */
public class Asn1MissingRequiredException extends Asn1Exception {

    public Asn1MissingRequiredException(String field) {
        super("missing required element " + field);
    }
}
