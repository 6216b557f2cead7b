package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * ASN.1 OCTET STRING. A fixed size is sent as the octets alone, a bounded one with a
 * constrained length, an unbounded one with a general length (X.691 clause 17).
 */
public class Asn1OctetString extends Asn1Type {

    public byte[] value;

    public Asn1OctetString() {
    }

    public Asn1OctetString(byte[] value) {
        this.value = value;
    }

    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        value = buffer.decodeOctetsWithLength();
    }

    public void decode(Asn1PerDecodeBuffer buffer, long lb, long ub)
        throws Asn1Exception, IOException {
        int n = (int) buffer.decodeLength(lb, ub);
        if (buffer.isAligned() && n > 2)
            buffer.byteAlign();
        value = buffer.readOctets(n);
    }

    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception {
        buffer.encodeOctetsWithLength(value, 0, value.length);
    }

    public void encode(Asn1PerEncodeBuffer buffer, long lb, long ub) throws Asn1Exception {
        buffer.encodeLength(value.length, lb, ub);
        if (buffer.isAligned() && value.length > 2)
            buffer.byteAlign();
        buffer.writeOctets(value, 0, value.length);
    }
}
