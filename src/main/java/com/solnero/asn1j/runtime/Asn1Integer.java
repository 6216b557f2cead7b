package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * ASN.1 INTEGER. A constrained value is a constrained whole number value - lb with
 * ub - lb + 1 values; an unconstrained one is a length and the fewest two's complement octets
 * (X.691 clause 13).
 */
public class Asn1Integer extends Asn1Type {

    public long value;

    public Asn1Integer() {
    }

    public Asn1Integer(long value) {
        this.value = value;
    }

    public static long decodeValue(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        long n = buffer.decodeLength();
        if (n < 1 || n > 8)
            throw new Asn1InvalidLengthException();
        long v = buffer.readBits(8 * (int) n);
        // sign-extend from the top bit of the first octet
        return (v << (64 - 8 * n)) >> (64 - 8 * n);
    }

    public static long decodeValue(Asn1PerDecodeBuffer buffer, long lb, long ub)
        throws Asn1Exception, IOException {
        return lb + buffer.decodeConsWholeNumber(ub - lb + 1);
    }

    public static void encodeValue(Asn1PerEncoder encoder, long value, long lb, long ub)
        throws Asn1Exception, IOException {
        if (value < lb || value > ub)
            throw new Asn1InvalidArgException("value " + value + " outside " + lb + ".." + ub);
        encoder.encodeConsWholeNumber(value - lb, ub - lb + 1);
    }

    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        value = decodeValue(buffer);
    }

    public void decode(Asn1PerDecodeBuffer buffer, long lb, long ub)
        throws Asn1Exception, IOException {
        value = decodeValue(buffer, lb, ub);
    }

    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception {
        buffer.encodeInt(value, true, false);
    }

    public void encode(Asn1PerEncodeBuffer buffer, long lb, long ub) throws Asn1Exception {
        if (value < lb || value > ub)
            throw new Asn1InvalidArgException("value " + value + " outside " + lb + ".." + ub);
        buffer.encodeConsWholeNumber(value - lb, ub - lb + 1);
    }
}
