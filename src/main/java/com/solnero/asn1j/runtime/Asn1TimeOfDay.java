package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * <b> TimeOfDay type.</b>
 *
 * An ASN.1 TIME-OF-DAY, tagged [UNIVERSAL 32]. The class inherits from
 * its base class <I>Asn18BitCharString.</I><br>
 */
public class Asn1TimeOfDay extends Asn18BitCharString {

    public static final Asn1Tag TAG = new Asn1Tag
        ((short) 0, (short) 0, 32);

    /**
     * Creates an uninitialized object (value set to null).
     */
    public Asn1TimeOfDay() {
        // 32 must match the tag number in TAG.
        super((short) 32);
    }

    /**
     * Creates an object with the given initial value.
     * @param value The initial value of the object.
     */
    public Asn1TimeOfDay(String value) {
        super(value, (short) 32);
    }

    /**
     * Decode and encode must pass the same format, hours, minutes and seconds.
     */
    public void decode(Asn1PerDecodeBuffer b)
            throws Asn1Exception, IOException {
        value = Asn1PerTime.decodeTime (b, Asn1PerTime.TIME_OF_DAY);
    }

    public void encode(Asn1PerEncodeBuffer b)
            throws Asn1Exception, IOException {
        Asn1PerTime.encodeTime (b, value, Asn1PerTime.TIME_OF_DAY);
    }

    /**
     * Encodes value to PER stream.
     * @param strm The output stream in which the value to be encoded.
     */
    public void encode (Asn1PerOutputStream strm)
      throws Asn1Exception, IOException
    {
        // Encodes into the stream's buffer first, then writes that buffer out.
        encode (strm.mBuffer);
        strm.writeBuffer (false);
    }
}
