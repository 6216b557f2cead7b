package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * Base class of every ASN.1 type. Subclasses override decode and encode with their PER rules.
 */
public class Asn1Type {

    public Asn1Type() {
    }

    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        throw new Asn1Exception("decode not supported by " + getClass().getName());
    }

    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        throw new Asn1Exception("encode not supported by " + getClass().getName());
    }

    /**
     * Number of elements held; lists override it.
     */
    public int getLength() {
        return 0;
    }
}
