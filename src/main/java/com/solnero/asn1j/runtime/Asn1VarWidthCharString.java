package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Character strings that are not known-multiplier types: a length in octets, then the octets
 * (X.691 30.6). UTF8String (tag 12) is UTF-8, the others one octet a character.
 */
public abstract class Asn1VarWidthCharString extends Asn1CharString {

    protected Asn1VarWidthCharString(short typeCode) {
        super(typeCode);
    }

    protected Asn1VarWidthCharString(String value, short typeCode) {
        super(value, typeCode);
    }

    private Charset charset() {
        return typeCode == 12 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
    }

    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        value = new String(buffer.decodeOctetsWithLength(), charset());
    }

    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        byte[] octets = value.getBytes(charset());
        buffer.encodeOctetsWithLength(octets, 0, octets.length);
    }
}
