package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * ASN.1 BIT STRING; bits are held most significant first from value[0]. A fixed size is sent as
 * the bits alone, any other size with a length first (X.691 clause 16).
 */
public class Asn1BitString extends Asn1Type {

    public byte[] value;
    /** Bit count, or -1 for all the bits of value. */
    private int numbits = -1;

    public Asn1BitString() {
    }

    public Asn1BitString(int numbits, byte[] data) {
        this.numbits = numbits;
        this.value = data;
    }

    public Asn1BitString(boolean[] bits) {
        numbits = bits.length;
        value = new byte[(bits.length + 7) / 8];
        for (int i = 0; i < bits.length; i++) {
            if (bits[i])
                value[i >> 3] |= 0x80 >>> (i & 7);
        }
    }

    public void decode(Asn1PerDecodeBuffer buffer, long lb, long ub)
        throws Asn1Exception, IOException {
        numbits = (int) buffer.decodeLength(lb, ub);
        if (buffer.isAligned() && numbits > 16)
            buffer.byteAlign();
        value = new byte[(numbits + 7) / 8];
        buffer.decodeBitsToOctetArray(value, 0, numbits);
    }

    public void encode(Asn1PerEncodeBuffer buffer, long lb, long ub) throws Asn1Exception {
        int n = numbits >= 0 ? numbits : value.length * 8;
        buffer.encodeLength(n, lb, ub);
        if (buffer.isAligned() && n > 16)
            buffer.byteAlign();
        buffer.encodeBits(value, 0, n);
    }
}
