package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * <b>ASN.1 Relative Object Identifier type.</b>
 *<pre>
 *      <i>RELATIVE-OID ::= [UNIVERSAL 13] IMPLICIT OCTET STRING</i>
 *</pre>
 *
 * An ASN.1 RELATIVE-OID. The class inherits from its base class
 * <I>Asn1ObjectIdentifier.</I>
 *
 * @see Asn1ObjectIdentifier
 *
 */
public class Asn1RelativeOID extends Asn1ObjectIdentifier {

    public Asn1RelativeOID() { super(); }

    public Asn1RelativeOID(int[] value) { super (value); }

    /**
     * Reads the PER length, then the arcs. A zero or negative length is rejected before any
     * content is read, so an empty relative OID never decodes.
     */
    public void decode(Asn1PerDecodeBuffer b) throws Asn1Exception, IOException {
        // Decode and verify length
        int contentLen = (int) b.decodeLength(); // get length

        // check content length
        if (contentLen <= 0)
            throw new Asn1InvalidObjectIDException();

        value = b.decodeRelOIDContents(contentLen);
        // 13 matches the UNIVERSAL 13 tag in the class description.
        b.setTypeCode((short) 13);
    }

    /**
     * At least one arc is required. A null value throws NullPointerException on value.length.
     */
    public void encode(Asn1PerEncodeBuffer b) throws Asn1Exception, IOException {

        // check content length
        if (value.length < 1)
            throw new Asn1InvalidObjectIDException();

        b.encodeRelOIDLengthAndValue(value);
    }

    /**
     * Encodes value to PER stream.
     * @param strm The output stream in which the value to be encoded.
     */
    public void encode (Asn1PerOutputStream strm)
      throws Asn1Exception, IOException
    {
        // check content length
        if (value.length < 1)
            throw new Asn1InvalidObjectIDException();

        // Same one-arc rule as the buffer form, but the length and arcs go straight to the stream.
        strm.encodeRelOIDLengthAndValue(value);
    }
}
