package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * Interface to be implemented by all ASN.1 PER encoders.
 */
public interface Asn1PerEncoder {
    /**
     * Encode a bit value.
     *
     * @param value Value to encode
     * @exception IOException if an I/O error occurs
     */
    void encodeBit (boolean value)
        throws IOException, Asn1Exception;

    /**
     * Encode a bit value.
     *
     * @param value Value to encode
     * @param fieldName Name of ASN.1 element being encoded
     * @exception IOException if an I/O error occurs
     */
    void encodeBit (boolean value, String fieldName)
        throws IOException, Asn1Exception;

    /**
     * Encode a given number of bits.
     *
     * @param value Value to encode
     * @param nbits Number of bits to encode in the value. Bits are
     *              assumed to be encoded right to left starting with
     *              the least significant bit.
     * @exception IOException if an I/O error occurs
     */
    void encodeBits (byte value, int nbits)
        throws IOException, Asn1InvalidArgException;

    /**
     * Encode a given number of bits.
     *
     * @param value Value to encode
     * @param bitOffset Bit offset within byte array to start encoding bits
     * @param nbits Number of bits to encode in the value. Bits are
     *              assumed to be encoded right to left starting with
     *              the least significant bit.
     * @exception IOException if an I/O error occurs
     */
    void encodeBits (byte[] value, int bitOffset, int nbits)
        throws IOException, Asn1InvalidArgException;

    /**
     * Encode a given number of bits.
     *
     * @param value Value to encode
     * @param bitOffset Bit offset within byte array to start encoding bits
     * @param nbits Number of bits to encode in the value. Bits are
     *              assumed to be encoded right to left starting with
     *              the least significant bit.
     * @param fieldName Name of ASN.1 element being encoded
     * @exception IOException if an I/O error occurs
     */
    void encodeBits (byte[] value, int bitOffset, int nbits,
                     String fieldName)
        throws IOException, Asn1InvalidArgException;

    /**
     * Encode an integer in a given number of bits.
     *
     * @param value Value to encode
     * @param nbits Number of bits to encode in the value. Bits are
     *              assumed to be encoded right to left starting with
     *              the least significant bit.
     * @exception IOException if an I/O error occurs
     */
    void encodeInt (long value, int nbits)
        throws IOException, Asn1InvalidArgException;

    /**
     * Encode an integer in a given number of bits.
     *
     * @param value Value to encode
     * @param nbits Number of bits to encode in the value. Bits are
     *              assumed to be encoded right to left starting with
     *              the least significant bit.
     * @param fieldName Name of ASN.1 element being encoded
     * @exception IOException if an I/O error occurs
     */
    void encodeInt (long value, int nbits, String fieldName)
        throws IOException, Asn1InvalidArgException;

    /**
     * Encode an integer.
     *
     * @param value Value to encode
     * @param isSigned If true, the sign bit is preserved.
     * @param isBounded If false the encoded number is preceded by the
     *                  length in bytes, encoded as a semi-constrained
     *                  whole number. Otherwise, the encoded value is
     *                  not preceded by a length field.
     * @exception IOException if an I/O error occurs
     */
    void encodeInt (long value, boolean isSigned, boolean isBounded)
        throws IOException, Asn1InvalidArgException;

    /**
     * Encode an integer.
     *
     * @param value Value to encode
     * @param isSigned If true, the sign bit is preserved.
     * @param isBounded If false the encoded number is preceded by the
     *                  length in bytes, encoded as a semi-constrained
     *                  whole number. Otherwise, the encoded value is
     *                  not preceded by a length field.
     * @param fieldName Name of ASN.1 element being encoded
     * @exception IOException if an I/O error occurs
     */
    void encodeInt (long value, boolean isSigned, boolean isBounded, String fieldName)
        throws IOException, Asn1InvalidArgException;

    /**
     * Encode a small non-negative whole number.
     *
     * @param value Value to encode
     * @exception IOException if an I/O error occurs
     */
    void encodeSmallNonNegWholeNumber (int value)
        throws  IOException, Asn1InvalidArgException;

    /**
     * Encode a constrained whole number: the value, already offset from
     * the lower bound, in the fewest bits that hold range values.
     *
     * @param value Value to encode, in 0..range-1
     * @param range Number of values (ub - lb + 1)
     * @exception IOException if an I/O error occurs
     */
    void encodeConsWholeNumber (long value, long range)
        throws IOException, Asn1InvalidArgException;

    /**
     * Encode a constrained whole number: the value, already offset from
     * the lower bound, in the fewest bits that hold range values.
     *
     * @param value Value to encode, in 0..range-1
     * @param range Number of values (ub - lb + 1)
     * @param fieldName Name of ASN.1 element being encoded
     * @exception IOException if an I/O error occurs
     */
    void encodeConsWholeNumber (long value, long range, String fieldName)
        throws IOException, Asn1InvalidArgException;

    /**
     * Encode a length.
     *
     * @param length  Length to encode
     * @param lb      Lower bound for encoding length
     * @param ub      Upper bound for encoding length
     * @exception IOException if an I/O error occurs
     * @exception Asn1Exception if length is less than lb or greater than ub
     */
    void encodeLength (long length, long lb, long ub)
        throws IOException, Asn1Exception;

    /**
     * Encode a constrained or normal small length.
     * A small length means that it is less than 64K bytes.
     *
     * @param length The length to encode.
     * @exception IOException if an I/O error occurs
     * @exception Asn1InvalidArgException if length is too large
     */
    long encodeLength (long length)
        throws IOException, Asn1InvalidArgException;

    /**
     * Encode a normal small length for end of message. A small length
     * means that it is less than 64K bytes.
     *
     * @param length The length to encode.
     * @exception IOException if an I/O error occurs
     * @exception Asn1Exception if length is too large
     */
    void encodeLengthEOM (long length)
        throws IOException, Asn1Exception;

    /**
     * Encode an OID value.
     *
     * @param oidValue  The OID to encode.
     * @exception IOException if an I/O error occurs
     * @exception Asn1Exception if encoding error occurs
     */
    void encodeOIDLengthAndValue (int[] oidValue)
        throws IOException, Asn1Exception;

    /**
     * Encode a binary string into the bit buffer.
     *
     * @param array       Byte array containing binary data.
     * @param arrayOffset Byte offset within array to start copying data.
     * @param nBytes Length of string to encode.
     * @exception IOException if an I/O error occurs
     * @exception Asn1Exception if encoding error occurs
     */
    void encodeOctetString (byte[] array, int arrayOffset, int nBytes)
        throws IOException, Asn1Exception;

    /**
     * Encode a character string into the bit buffer.
     * <p>Note: Unfortunately, java strings are Unicode. However, most
     * ASN.1 string type are more restricted. For string types such 
     * as IA5String or NumericString, the user must assure that the string 
     * only contains characters that are in the allowed character set for the 
     * particular string type. Otherwise, it is likely that the Java string
     * is simply the 7-bit (or possibly 8-bit) character codes, zero extended
     * in which case the encoding should be correct.
     *
     * @param charString  String containing characters.
     * @param stringOffset Char offset within string to start encoding.
     * @param strLength   Number of characters in string to encode. If < 0, 
     *                    then all characters from stringOffset to the end 
     *                    of the string are encoded.
     * @param lb          Lower bound 0 allowed value 
     * @param ub          Upper bound for allowed values or Asn1Type.UNKNOWN if
     *                    content is unknown unbounded.
     * @param charSet     the parent ASN.1 type containing the character set definition
     *                    or null if the character set is unknown.
     * @exception IOException if an I/O error occurs
     * @exception Asn1Exception if encoding error occurs
     */
    void encodeCharString (String charString, int stringOffset, int strLength,
                           int lb, int ub, Asn1CharSet charSet)
        throws IOException, Asn1Exception;

    /**
     * Encode an OID value (as a relative OID).
     *
     * @param oidValue  The OID to encode. Note that this is explicitly
     *                  coded as a relative OID.
     * @exception IOException if an I/O error occurs
     * @exception Asn1Exception if encoding error occurs
     */
    void encodeRelOIDLengthAndValue (int[] oidValue)
        throws IOException, Asn1Exception;

    /**
     * Encode the content of an open type value. Open types
     * are a little different in that they need a length followed by
     * a byte array.
     *
     * @param array       Byte array containing binary data.
     * @param offset      Byte offset within array to start copying data.
     * @param nbytes      Length of string to encode.
     * @exception IOException if an I/O error occurs
     * @exception Asn1Exception if encoding error occurs
     */
    void encodeOpenType (byte[] array, int offset, int nbytes)
        throws IOException, Asn1Exception;

}
