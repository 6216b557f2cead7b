package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * Base class of the character string types. The generic methods take the bits per character
 * for the aligned and the unaligned variant, a permitted alphabet or null, and size bounds
 * (X.691 clause 30).
 */
public abstract class Asn1CharString extends Asn1Type {

    public String value;
    protected StringBuffer mStringBuffer;
    /** Universal tag number of the type. */
    protected final short typeCode;

    protected Asn1CharString(short typeCode) {
        this.typeCode = typeCode;
    }

    protected Asn1CharString(String value, short typeCode) {
        this.value = value;
        this.typeCode = typeCode;
    }

    public void decode(Asn1PerDecodeBuffer buffer, int alignedBitsPerChar,
                       int unalignedBitsPerChar, Asn1CharSet charSet)
        throws Asn1Exception, IOException {
        decode(buffer, alignedBitsPerChar, unalignedBitsPerChar, charSet, 0, Long.MAX_VALUE);
    }

    public void decode(Asn1PerDecodeBuffer buffer, int alignedBitsPerChar,
                       int unalignedBitsPerChar, Asn1CharSet charSet, long lb, long ub)
        throws Asn1Exception, IOException {
        value = buffer.decodeChars(alignedBitsPerChar, unalignedBitsPerChar, charSet, lb, ub);
    }

    public void encode(Asn1PerEncodeBuffer buffer, int alignedBitsPerChar,
                       int unalignedBitsPerChar, Asn1CharSet charSet) throws Asn1Exception {
        encode(buffer, alignedBitsPerChar, unalignedBitsPerChar, charSet, 0, Long.MAX_VALUE);
    }

    public void encode(Asn1PerEncodeBuffer buffer, int alignedBitsPerChar,
                       int unalignedBitsPerChar, Asn1CharSet charSet, long lb, long ub)
        throws Asn1Exception {
        buffer.encodeChars(value, alignedBitsPerChar, unalignedBitsPerChar, charSet, lb, ub);
    }
}
