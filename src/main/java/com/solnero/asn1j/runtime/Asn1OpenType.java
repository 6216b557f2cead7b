package com.solnero.asn1j.runtime;

/**
 * Open type: a complete encoding carried as an unbounded OCTET STRING (X.691 11.2).
 */
public class Asn1OpenType extends Asn1OctetString {

    public Asn1OpenType() {
    }

    /**
     * Copies nbytes from offset; an empty encoding becomes the single zero octet of 11.2.
     */
    public Asn1OpenType(byte[] data, int offset, int nbytes) {
        value = new byte[Math.max(nbytes, 1)];
        System.arraycopy(data, offset, value, 0, nbytes);
    }
}
