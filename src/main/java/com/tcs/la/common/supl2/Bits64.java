package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;

/**
 * BIT STRING fixed at exactly 64 bits. Because the lower and upper size bounds are equal, no
 * length determinant is written.
 */
public class Bits64 extends Asn1BitString {
    /**
     * This constructor does allocates a zero filled value buffer of the fixed
     * length, 64, bits.
     * 
     */
    public Bits64() {
        // 8 bytes hold the 64 bits.
        value = new byte [8];
    }
    
    /**
     * This constructor accepts the number of bits and the value bytes of
     * the bit string.
     * 
     * @param numbits the number of bits in the value
     * @param value the value bytes
     */
    public Bits64 (final int numbits, final byte[] value) {
        super (numbits, value);
    }
    
    /**
     * This constructor allows the user to supply the data for the BitString
     * as an array of booleans. Note that, flase indicates a 0 bit, and
     * true indicates a 1 bit. If the number of booleans given in not an 
     * exact multiple of 8 the remaining low order bits in the last byte are
     * filled with the value, false.
     * The number of bytes created per this call is the length of the array 
     * input, viz., (verbatim code):</pre>
     * <pre>
     *     value = new byte[(bits.length + 7) / 8];
     * </pre>
     * @param bits array of Boolean. Must contain exactly 64 entries.
     */
    public Bits64 (boolean[] bits) {
        super (bits);
    }

    /**
     * Decodes this bit string according to the Packed Encoding Rules (PER).
     * This method must be implemented if your application requires
     * PER encodings.
     * 
     * @param dstrm the decode buffer
     * @exception Asn1Exception an error occurred decoding the message
     * @exception java.io.IOException an I/O related error occurred
     */
    @Override
	public void decode (final Asn1PerDecodeBuffer dstrm)
        throws 
            Asn1Exception, 
            java.io.IOException
    {
        // With bounds 64..64, exactly 64 bits are read.
        super.decode (dstrm, 64, 64);
    }

    /**
     * Encodes this bit string according to the Packed Encoding Rules (PER).
     * This method must be implemented if your application requires
     * PER encodings.
     * 
     * @param dstrm the encode buffer
     * @exception Asn1Exception an error occurred encoding the message
     * @exception java.io.IOException an I/O related error occurred
     */
    @Override
	public void encode (final Asn1PerEncodeBuffer dstrm)
        throws 
            Asn1Exception, 
            java.io.IOException
    {
        // Encoding uses the same fixed size, so a value built from any other bit count does not
        // meet the constraint.
        super.encode (dstrm, 64, 64);
    }

}
