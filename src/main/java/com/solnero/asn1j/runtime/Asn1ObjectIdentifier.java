/*
 * Decode splits the length-prefixed contents into base-128 subidentifiers and unpacks the first
 * one into two arcs; encode hands the arcs to the buffer, which joins the first two as 40 * a + b.
 */
package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * ASN.1 OBJECT IDENTIFIER: a length and the BER contents octets (X.691 clause 24).
 */
public class Asn1ObjectIdentifier extends Asn1Type {

    public int[] value;

    public Asn1ObjectIdentifier() {
    }

    public Asn1ObjectIdentifier(int[] value) {
        this.value = value;
    }

    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        long[] ids = Asn1PerDecodeBuffer.decodeSubids(buffer.decodeOctetsWithLength());
        if (ids.length == 0)
            throw new Asn1InvalidObjectIDException();
        value = new int[ids.length + 1];
        // The first arc is capped at 2, so 40 gives arcs 1 and 0, and 120 gives 2 and 40.
        value[0] = (int) Math.min(ids[0] / 40, 2);
        value[1] = (int) (ids[0] - 40L * value[0]);
        for (int i = 1; i < ids.length; i++)
            value[i + 1] = (int) ids[i];
    }

    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        buffer.encodeOIDLengthAndValue(value);
    }
}
