package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * Extension additions of a SEQUENCE that its type does not know, kept as open types so that
 * they can be sent again. A null slot is an absent addition.
 */
public class Asn1OpenExt extends Asn1Type {

    public ArrayList value = new ArrayList();

    /**
     * Reads one open type into slot index. The flag is not used.
     */
    public void decodeOpenType(Asn1PerDecodeBuffer buffer, boolean flag, int index)
        throws Asn1Exception, IOException {
        Asn1OpenType openType = new Asn1OpenType();
        openType.decode(buffer);
        setOpenType(openType, index);
    }

    public void setOpenType(Asn1OpenType openType, int index) {
        while (value.size() <= index)
            value.add(null);
        value.set(index, openType);
    }

    /**
     * One presence bit for each slot.
     */
    public void encodeExtBits(Asn1PerEncodeBuffer buffer) {
        for (int i = 0; i < value.size(); i++)
            buffer.encodeBit(value.get(i) != null);
    }

    /**
     * Each present slot as an open type, in order.
     */
    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception {
        for (int i = 0; i < value.size(); i++) {
            Asn1OpenType openType = (Asn1OpenType) value.get(i);
            if (openType != null)
                openType.encode(buffer);
        }
    }
}
