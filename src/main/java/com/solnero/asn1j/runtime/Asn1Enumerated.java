package com.solnero.asn1j.runtime;

/**
 * Base class of ENUMERATED types. Subclasses hold the value tables and write the extension bit
 * and index themselves (X.691 clause 14).
 */
public class Asn1Enumerated extends Asn1Type {

    public int value;

    protected Asn1Enumerated(int value) {
        this.value = value;
    }
}
