package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * ASN.1 ObjectDescriptor, universal tag 7, a GraphicString: not a known-multiplier type, so a
 * length in octets, then the octets.
 */
public class Asn1ObjectDescriptor extends Asn18BitCharString {

    public Asn1ObjectDescriptor() {
        super((short) 7);
    }

    public Asn1ObjectDescriptor(String value) {
        super(value, (short) 7);
    }

    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        value = new String(buffer.decodeOctetsWithLength(), StandardCharsets.ISO_8859_1);
    }

    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        byte[] octets = value.getBytes(StandardCharsets.ISO_8859_1);
        buffer.encodeOctetsWithLength(octets, 0, octets.length);
    }
}
