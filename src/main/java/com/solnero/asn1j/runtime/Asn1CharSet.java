package com.solnero.asn1j.runtime;

/**
 * A permitted alphabet of a character string type (X.691 clause 30).
 */
public abstract class Asn1CharSet {

    /**
     * Number of characters in the alphabet.
     */
    public abstract int getNumChars();

    /**
     * Position of a character in the ascending alphabet, or -1 when it is not a member.
     */
    public abstract int getCharIndex(int ch);

    /**
     * The character at a position of the ascending alphabet.
     */
    public abstract int getCharAtIndex(int index);

    /**
     * The largest character code in the alphabet.
     */
    public abstract int getMaxValue();

    /**
     * Bits per character: ceil(log2 N) for N characters, rounded up to a power of two when the
     * encoding is aligned (X.691 30.5.2 and 30.5.3).
     */
    public int getNumBitsPerChar(boolean aligned) {
        int bits = Asn1PerEncodeBuffer.bitsForRange(getNumChars());
        if (aligned) {
            int pow = 1;
            while (pow < bits)
                pow <<= 1;
            bits = pow;
        }
        return bits;
    }
}
