package com.solnero.asn1j.runtime;

/** 
 * Utility functions.
 */
public class Asn1PerUtil {

/**
 * Returns the appropriate bit message offset based on the supplied
 * byte index and bit number.
 *
 * @param byteIndex  Index of byte containing bit. (Assumes bit numbers are
 *                   zero-based.)
 * @param bitNum     Bit number within the byte, or a negative value
 *                   if the position is byte aligned.
 */
public static int getMsgBitCnt (int byteIndex, int bitNum) {
    // A negative bitNum means the byte is fully used, so (2,-1) gives 24; otherwise bit 7 comes
    // first, so (2,5) gives 18.
    if (bitNum < 0)
	return ((byteIndex + 1) << 3);
    else
	return (((7 - bitNum) + (byteIndex << 3)));
}

} // End of Asn1PerUtil class
