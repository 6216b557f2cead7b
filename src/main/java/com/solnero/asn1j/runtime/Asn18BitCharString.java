/*
 * Fixes the per-character widths at 8 aligned and 7 unaligned, and forwards each decode and encode
 * to the generic Asn1CharString methods, which hand the work to the buffer's decodeChars and
 * encodeChars.
 */
package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * Character strings of 8-bit codes whose whole alphabet lies below 128 (VisibleString,
 * IA5String, PrintableString ...): 7 bits per character unaligned, 8 aligned, unless a
 * permitted alphabet narrows them.
 */
public abstract class Asn18BitCharString extends Asn1CharString {

    protected Asn18BitCharString(short typeCode) {
        super(typeCode);
    }

    protected Asn18BitCharString(String value, short typeCode) {
        super(value, typeCode);
    }

    /**
     * Without bounds the size goes as a general length determinant, so strings of 16K characters
     * or more are split into fragments.
     */
    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        decode(buffer, 8, 7, null);
    }

    public void decode(Asn1PerDecodeBuffer buffer, Asn1CharSet charSet)
        throws Asn1Exception, IOException {
        decode(buffer, 8, 7, charSet);
    }

    /**
     * With ub below 65536 the size is a constrained whole number in lb..ub; a fixed size (lb ==
     * ub) writes no length at all.
     */
    public void decode(Asn1PerDecodeBuffer buffer, Asn1CharSet charSet, long lb, long ub)
        throws Asn1Exception, IOException {
        decode(buffer, 8, 7, charSet, lb, ub);
    }

    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        encode(buffer, 8, 7, null);
    }

    public void encode(Asn1PerEncodeBuffer buffer, Asn1CharSet charSet) throws Asn1Exception {
        encode(buffer, 8, 7, charSet);
    }

    public void encode(Asn1PerEncodeBuffer buffer, Asn1CharSet charSet, long lb, long ub)
        throws Asn1Exception {
        encode(buffer, 8, 7, charSet, lb, ub);
    }
}
