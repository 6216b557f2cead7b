package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * <b>Decimal REAL held as a character string.</b>
 *
 * <pre>
 * Real10 ::= [UNIVERSAL 9] IMPLICIT UTF8String
 * </pre>
 *
 * The value is PER-encoded as an NR3 number form string that is
 * prefixed with the number form marker 3.<br>
 */
public class Asn1Real10 extends Asn1UTF8String {

    public static final Asn1Tag TAG = new Asn1Tag
        ((short) 0, (short) 0, 9);

    /**
     * Creates an uninitialized object (value set to null).
     */
    public Asn1Real10() {}

    /**
     * Creates an object with the given initial value.
     * @param value The initial value of the object.
     */
    public Asn1Real10(String value) { super(value); }

    public void decode(Asn1PerDecodeBuffer b)
        throws Asn1Exception, IOException
    {
        // Check for zero value
        long contentLen = b.decodeLength();

        if (contentLen > 0) {
            // Otherwise get the octets
            // Throw exception if too large
            if ((contentLen - 1) * 8 > Integer.MAX_VALUE)
                throw new Asn1InvalidLengthException();

            int nbytes = (int) contentLen - 1;
            byte[] bval = new byte[nbytes];

            // Byte align buffer
            b.byteAlign();

            // Check for Number Form 3 character and decode
            if ((byte) b.decodeBitsToInt (8) != 0x03)
                throw new Asn1Exception
                    ("Invalid value of number form marker (must be 3)");

            b.decodeBitsToOctetArray(bval, 0, nbytes * 8);
            value = new String (bval);
        }
        else
            value = "0";
    }

    public void encode(Asn1PerEncodeBuffer b)
        throws Asn1Exception, IOException
    {
        String buf;
        int size;

        // Convert to NR3 form
        convertToNR3Form(false);

        // Output length (string plus number form marker) and the string bytes
        if ((size = mStringBuffer.length()) > 0) ++size;

        b.encodeLength (size);

        if (size > 0) {
            b.byteAlign();
            // Number form marker 3 (NR3)
            mStringBuffer.insert(0, '\u0003');

            buf = mStringBuffer.toString();
            b.copy(buf.getBytes());
        }
    }

    /**
     * Converts the contents of this object into a plain decimal number
     * (leading spaces, zeroes and plus signs removed, exponent applied)
     * and stores the result in the internal string buffer.
     * For example, "  000000  " becomes "0", "+9128E+00" becomes "9128"
     * and "-0012.3500000e-2" becomes "-0.1235".
     */
    public void convertToDecimal()
    {
        int i;
        boolean minusPresent = false;
        boolean dotPresent = false;

        char ch;
        int number = 0;
        int pointPosition = 0;
        int leadingZeroesCount = 0;

        int startMantissa;
        int endMantissa;
        int index = 0;

        // get rid of leading spaces and zeros
        for (i = 0; i < value.length (); i++) {
            ch = value.charAt (i);
            if (ch == '-') minusPresent = true;
            else if (ch != ' ' && ch != '0' && ch != '+') break;
        }

        startMantissa = i;
        endMantissa = i;

        // count significant mantissa digits and locate the decimal point
        for (; i < value.length (); i++) {
            ch = value.charAt (i);

            if (ch == '0') {
                leadingZeroesCount ++;
            } else if (ch > '0' && ch <= '9') {
                if (number == 0 && dotPresent) {
                    // first non-zero number in the sequence
                    // after 'dot' symbol
                    pointPosition = -leadingZeroesCount;
                    number = 1;
                    startMantissa = i;
                }
                else {
                    number += (leadingZeroesCount + 1);
                }
                endMantissa = i + 1;
                leadingZeroesCount = 0;
            }
            else if (ch == '.') {
                pointPosition = number + leadingZeroesCount;
                dotPresent = true;
            }
            else if (ch == 'e' || ch == 'E') {
                i++;
                break;
            }
            else if (ch != ' ')
                break;
        }

        if (mStringBuffer == null)
            mStringBuffer = new StringBuffer ();
        else
            mStringBuffer.setLength (0);

        if (number == 0) {
            // mantissa is 0
            // so we simply output (0)
            mStringBuffer.append ('0');
        } else {
            // here we have at least one non-zero number in mantissa

            if (!dotPresent)
                pointPosition = number + leadingZeroesCount;

            // now get the exponent
            int exponent = 0;
            boolean negativeExponent = false;

            for (; i < value.length (); i++) {
              ch = value.charAt (i);

              if (ch == '-') negativeExponent = true;
              else if (ch != ' ' && ch != '0' && ch != '+') break;
            }

            for (; i < value.length (); i++) {
                ch = value.charAt (i);

                if (ch >= '0' && ch <= '9') {
                    ch -= '0';
                    exponent = exponent*10 + ch;
                }
                else if (ch != ' ') break;
            }

            // adjust the position of decimal point in mantissa
            exponent = (negativeExponent? -exponent: exponent) + pointPosition;

            if (minusPresent) mStringBuffer.append ('-');

            if (exponent <= 0) {
                // here we need to put 0.00000xxx mantissa
                mStringBuffer.append ('0');

                if (number > 0) mStringBuffer.append ('.');
            }

            while (exponent < 0) {
                exponent ++;
                mStringBuffer.append ('0');
            }

            index = startMantissa;
            while (index != endMantissa) {
                ch = value.charAt (index++);
                if (ch >= '0' && ch <= '9') {
                    mStringBuffer.append (ch);

                    if (--exponent == 0 && index != endMantissa)
                        mStringBuffer.append ('.');
                }
            }

            while (exponent > 0) {
                // here we need to put xxxxxxx00000 mantissa
                exponent --;
                mStringBuffer.append ('0');
            }
        }
    }

    /**
     * Get the contents of this object in NR3 format.
     * Contents can be converted into scientific notation.
     * @param scientificNotation convert result to scientific notation or not.
     */
    public void convertToNR3Form(boolean scientificNotation)
    {
        int i;

        char ch;
        boolean minusPresent = false;

        int number = 0;
        int pointPosition = 0;
        int leadingZeroesCount = 0;
        boolean dotPresent = false;

        int startMantissa;
        int endMantissa;
        int index = 0;

        // get rid of leading spaces and zeros
        for (i = 0; i < value.length (); i++) {
            ch = value.charAt (i);
            if (ch == '-') minusPresent = true;
            else if (ch != ' ' && ch != '0' && ch != '+') break;
        }

        startMantissa = i;
        endMantissa = i;

        // count significant mantissa digits and locate the decimal point
        for (; i < value.length (); i++) {
            ch = value.charAt (i);

            if (ch == '0') {
                leadingZeroesCount ++;
            } else if (ch > '0' && ch <= '9') {
                if (number == 0 && dotPresent) {
                    // first non-zero number in the sequence after 'dot' symbol
                    pointPosition = -leadingZeroesCount;
                    number = 1;
                    startMantissa = i;
                }
                else {
                    number += (leadingZeroesCount + 1);
                }
                endMantissa = i + 1;
                leadingZeroesCount = 0;
            }
            else if (ch == '.') {
                pointPosition = number + leadingZeroesCount;
                dotPresent = true;
            }
            else if (ch == 'e' || ch == 'E') {
                i++;
                break;
            }
            else if (ch != ' ')
                break;
        }

        if (!dotPresent)
            pointPosition = number + leadingZeroesCount;

        int exponent = 0;
        boolean negativeExponent = false;

        // now get the exponent
        for (; i < value.length (); i++) {
            ch = value.charAt (i);

            if (ch == '-') negativeExponent = true;
            else if (ch != ' ' && ch != '0' && ch != '+') break;
        }

        for (; i < value.length (); i++) {
            ch = value.charAt (i);

            if (ch >= '0' && ch <= '9') {
                ch -= '0';
                exponent = exponent*10 + ch;
            }
            else if (ch != ' ') break;
        }

        // adjust the position of decimal point in mantissa
        exponent = (negativeExponent? -exponent: exponent) + pointPosition;


        if (mStringBuffer == null)
            mStringBuffer = new StringBuffer();
        else
            mStringBuffer.setLength (0);

        if (scientificNotation) {
            if (number > 0) {
              --exponent;

              if (minusPresent)
                  mStringBuffer.append ('-');

              // output mantissa
              index = startMantissa;
              ch = value.charAt (index++);

              mStringBuffer.append (ch);

              if (number == 1)
                  mStringBuffer.append(".0E");
              else {
                  mStringBuffer.append ('.');

                  while (index != endMantissa) {
                      ch = value.charAt (index++);

                      if (ch >= '0' && ch <= '9')
                          mStringBuffer.append (ch);
                  }
                  mStringBuffer.append ('E');
              }
              // output exponent
              mStringBuffer.append (exponent);
            } else
                mStringBuffer.append ('0');
        } else {
            if (number > 0) {
                exponent -= number;

                if (minusPresent)
                    mStringBuffer.append ('-');

                index = startMantissa;
                while (index != endMantissa) {
                    ch = value.charAt (index++);
                    if (ch >= '0' && ch <= '9')
                        mStringBuffer.append (ch);
                }

                mStringBuffer.append(".E");
                if (exponent == 0)
                    mStringBuffer.append("+0");
                else
                  mStringBuffer.append(exponent);
            }
        }
    }

    /**
     * Encodes value to PER stream.
     *
     * @param strm The output stream in which the value to be encoded.
     */
    public void encode(Asn1PerOutputStream strm)
        throws Asn1Exception, IOException
    {
        encode(strm.mBuffer);
        strm.writeBuffer(false);
    }

    // Computes number form marker
    // Returns 0 if the mantissa contains no non-zero digit
    // Otherwise returns 2 or 3 if the last separator found is the
    // fraction separator or an exponent symbol, and 1 if there is none

    public static byte getNumberForm (String s) {
        byte result = 1;

        char ch;
        boolean onlyZeroAndSpaces = true;

        for (int i = 0, len = s.length (); i < len; i++) {
            ch = s.charAt (i);

            switch (ch) {
                case '.':
                    result = 2;
                    break;
                case 'e':
                case 'E':
                    result = 3;
                    break;
                // non-zero number symbol '1'-'9' outside of the exponent
                case '1': case '2': case '3':
                case '4': case '5': case '6':
                case '7': case '8': case '9':
                    if (result != 3) onlyZeroAndSpaces = false;
                    break;
            }
        }

        if (onlyZeroAndSpaces) result = 0;

        return result;
    }

    public byte getNumberForm () {
        return getNumberForm (value);
    }
}
