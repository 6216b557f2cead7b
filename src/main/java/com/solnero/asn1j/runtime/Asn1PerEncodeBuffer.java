package com.solnero.asn1j.runtime;

/**
 * Growable bit buffer that writes PER encodings (ITU-T X.691). Bits go out most significant
 * first; bit 0 of the message is the top bit of octet 0. With aligned false the UNALIGNED
 * variant is written, which never pads. No method throws IOException.
 */
public class Asn1PerEncodeBuffer implements Asn1PerEncoder {

    /** A length determinant of this count or more starts a fragment (X.691 11.9.3.8). */
    static final int FRAGMENT = 16384;

    private final boolean aligned;
    byte[] data = new byte[64];
    int bitCount;

    public Asn1PerEncodeBuffer(boolean aligned) {
        this.aligned = aligned;
    }

    public boolean isAligned() {
        return aligned;
    }

    /**
     * Empties the buffer for reuse.
     */
    public void reset() {
        java.util.Arrays.fill(data, (byte) 0);
        bitCount = 0;
    }

    /**
     * The encoded octets; the array may be longer than getMsgByteCnt().
     */
    public byte[] getBuffer() {
        return data;
    }

    /**
     * Octets used, counting a partly filled last octet, whose unused bits are zero.
     */
    public int getMsgByteCnt() {
        return (bitCount + 7) / 8;
    }

    /**
     * Bits needed for a constrained whole number with the given number of values: 0 for one
     * value, else ceil(log2 range).
     */
    static int bitsForRange(long range) {
        return range <= 1 ? 0 : 64 - Long.numberOfLeadingZeros(range - 1);
    }

    /** Octets needed for the unsigned value v, at least one. */
    static int octetsForUnsigned(long v) {
        int n = 1;
        while (n < 8 && (v >>> (8 * n)) != 0)
            n++;
        return n;
    }

    /** Writes the low nbits of value, most significant first. */
    void writeBits(long value, int nbits) {
        if (bitCount + nbits > data.length * 8) {
            byte[] bigger = new byte[Math.max(data.length * 2, (bitCount + nbits + 7) / 8 + 64)];
            System.arraycopy(data, 0, bigger, 0, data.length);
            data = bigger;
        }
        for (int i = nbits - 1; i >= 0; i--) {
            int mask = 0x80 >>> (bitCount & 7);
            if (((value >>> i) & 1) != 0)
                data[bitCount >> 3] |= mask;
            else
                data[bitCount >> 3] &= ~mask;
            bitCount++;
        }
    }

    void writeOctets(byte[] array, int offset, int nbytes) {
        for (int i = 0; i < nbytes; i++)
            writeBits(array[offset + i] & 0xFF, 8);
    }

    public void encodeBit(boolean value) {
        writeBits(value ? 1 : 0, 1);
    }

    public void encodeBit(boolean value, String fieldName) {
        writeBits(value ? 1 : 0, 1);
    }

    public void encodeBits(byte value, int nbits) throws Asn1InvalidArgException {
        if (nbits < 0 || nbits > 8)
            throw new Asn1InvalidArgException("bit count " + nbits);
        writeBits(value, nbits);
    }

    /**
     * Writes nbits of the array starting at bit bitOffset (bit 0 = top bit of array[0]).
     */
    public void encodeBits(byte[] value, int bitOffset, int nbits) throws Asn1InvalidArgException {
        if (nbits < 0 || bitOffset < 0 || bitOffset + nbits > value.length * 8)
            throw new Asn1InvalidArgException("bit count " + nbits);
        for (int i = bitOffset; i < bitOffset + nbits; i++)
            writeBits((value[i >> 3] >>> (7 - (i & 7))) & 1, 1);
    }

    public void encodeBits(byte[] value, int bitOffset, int nbits, String fieldName)
        throws Asn1InvalidArgException {
        encodeBits(value, bitOffset, nbits);
    }

    public void encodeInt(long value, int nbits) throws Asn1InvalidArgException {
        if (nbits < 0 || nbits > 64)
            throw new Asn1InvalidArgException("bit count " + nbits);
        writeBits(value, nbits);
    }

    public void encodeInt(long value, int nbits, String fieldName) throws Asn1InvalidArgException {
        encodeInt(value, nbits);
    }

    /**
     * Writes the value in the fewest octets (two's complement when signed), preceded by their
     * count as a length determinant when not bounded.
     */
    public void encodeInt(long value, boolean isSigned, boolean isBounded)
        throws Asn1InvalidArgException {
        if (!isSigned && value < 0)
            throw new Asn1InvalidArgException("negative value " + value);
        int n = 1;
        if (isSigned) {
            while (n < 8 && (value >> (8 * n - 1)) != 0 && (value >> (8 * n - 1)) != -1)
                n++;
        } else {
            n = octetsForUnsigned(value);
        }
        if (!isBounded)
            encodeLength(n);
        else if (aligned)
            byteAlign();
        writeBits(value, 8 * n);
    }

    public void encodeInt(long value, boolean isSigned, boolean isBounded, String fieldName)
        throws Asn1InvalidArgException {
        encodeInt(value, isSigned, isBounded);
    }

    /**
     * Normally small non-negative whole number (X.691 11.6): 0 and six bits up to 63, else 1 and
     * a semi-constrained whole number (length and octets).
     */
    public void encodeSmallNonNegWholeNumber(int value) throws Asn1InvalidArgException {
        if (value < 0)
            throw new Asn1InvalidArgException("negative value " + value);
        if (value <= 63) {
            writeBits(value, 7);
        } else {
            writeBits(1, 1);
            int n = octetsForUnsigned(value);
            encodeLength(n);
            writeBits(value, 8 * n);
        }
    }

    /**
     * Constrained whole number (X.691 11.5): value, already offset, in 0..range-1. UNALIGNED
     * writes ceil(log2 range) bits and nothing for a range of 1.
     */
    public void encodeConsWholeNumber(long value, long range) throws Asn1InvalidArgException {
        if (value < 0 || (range > 0 && value >= range))
            throw new Asn1InvalidArgException("value " + value + " outside range " + range);
        if (!aligned || range <= 255) {
            writeBits(value, bitsForRange(range));
        } else if (range <= 65536) {
            byteAlign();
            writeBits(value, range == 256 ? 8 : 16);
        } else {
            int n = octetsForUnsigned(value);
            writeBits(n - 1, bitsForRange(octetsForUnsigned(range - 1)));
            byteAlign();
            writeBits(value, 8 * n);
        }
    }

    public void encodeConsWholeNumber(long value, long range, String fieldName)
        throws Asn1InvalidArgException {
        encodeConsWholeNumber(value, range);
    }

    /**
     * Pads with zero bits to the next octet boundary; nothing in UNALIGNED mode.
     */
    public void byteAlign() {
        if (aligned && (bitCount & 7) != 0)
            writeBits(0, 8 - (bitCount & 7));
    }

    /**
     * Size of a SEQUENCE OF or string (X.691 11.9.4.1): a constrained whole number length - lb
     * when ub is below 64K (nothing when lb == ub), else a general length.
     */
    public void encodeLength(long length, long lb, long ub) throws Asn1Exception {
        if (length < lb || length > ub)
            throw new Asn1InvalidLengthException();
        if (ub < 65536)
            encodeConsWholeNumber(length - lb, ub - lb + 1);
        else
            encodeLength(length);
    }

    /**
     * General length determinant (X.691 11.9.3.6 to 11.9.3.8): one octet below 128, two below
     * 16K, else a fragment header for m * 16K (m up to 4).
     *
     * @return the count that this determinant covers; a caller with more to send writes that
     *         many items and another length.
     */
    public long encodeLength(long length) throws Asn1InvalidArgException {
        if (length < 0)
            throw new Asn1InvalidArgException("negative length " + length);
        byteAlign();
        if (length < 128) {
            writeBits(length, 8);
            return length;
        } else if (length < FRAGMENT) {
            writeBits(0x8000 | length, 16);
            return length;
        }
        long m = Math.min(4, length / FRAGMENT);
        writeBits(0xC0 | m, 8);
        return m * FRAGMENT;
    }

    public void encodeLengthEOM(long length) throws Asn1Exception {
        encodeLength(length);
    }

    /**
     * Length and octets, in fragments of 16K when the count needs them.
     */
    void encodeOctetsWithLength(byte[] array, int offset, int nbytes) throws Asn1InvalidArgException {
        long covered;
        do {
            covered = encodeLength(nbytes);
            writeOctets(array, offset, (int) covered);
            offset += covered;
            nbytes -= covered;
        } while (covered >= FRAGMENT);
    }

    /** Base-128 subidentifiers, high bit set on every octet but the last of each. */
    static byte[] subidOctets(long[] subids) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (long id : subids) {
            int n = 1;
            while ((id >>> (7 * n)) != 0)
                n++;
            for (int i = n - 1; i >= 0; i--)
                out.write((int) ((id >>> (7 * i)) & 0x7F) | (i > 0 ? 0x80 : 0));
        }
        return out.toByteArray();
    }

    /**
     * OBJECT IDENTIFIER (X.691 24): length and BER contents, the first two arcs joined as
     * 40 * a + b.
     */
    public void encodeOIDLengthAndValue(int[] oidValue) throws Asn1Exception {
        if (oidValue.length < 2)
            throw new Asn1InvalidObjectIDException();
        long[] subids = new long[oidValue.length - 1];
        subids[0] = 40L * oidValue[0] + oidValue[1];
        for (int i = 2; i < oidValue.length; i++)
            subids[i - 1] = oidValue[i];
        byte[] contents = subidOctets(subids);
        encodeOctetsWithLength(contents, 0, contents.length);
    }

    public void encodeRelOIDLengthAndValue(int[] oidValue) throws Asn1Exception {
        long[] subids = new long[oidValue.length];
        for (int i = 0; i < oidValue.length; i++)
            subids[i] = oidValue[i];
        byte[] contents = subidOctets(subids);
        encodeOctetsWithLength(contents, 0, contents.length);
    }

    public void encodeOctetString(byte[] array, int arrayOffset, int nBytes) {
        writeOctets(array, arrayOffset, nBytes);
    }

    /**
     * Appends raw octets at the current bit position.
     */
    public void copy(byte[] b) {
        writeOctets(b, 0, b.length);
    }

    public void encodeCharString(String charString, int stringOffset, int strLength,
                                 int lb, int ub, Asn1CharSet charSet) throws Asn1Exception {
        if (strLength < 0)
            strLength = charString.length() - stringOffset;
        encodeChars(charString.substring(stringOffset, stringOffset + strLength), 8, 7, charSet,
            lb, ub < 0 ? Long.MAX_VALUE : ub);
    }

    /**
     * Known-multiplier character string (X.691 30.5). Without a permitted alphabet each
     * character takes the given width; with one it takes ceil(log2 N) bits (a power of two when
     * aligned) and goes out as its code when the largest code fits, else as its index.
     */
    void encodeChars(String s, int alignedBits, int unalignedBits, Asn1CharSet charSet,
                     long lb, long ub) throws Asn1Exception {
        int bits = charSet != null ? charSet.getNumBitsPerChar(aligned)
                                   : (aligned ? alignedBits : unalignedBits);
        boolean byIndex = charSet != null && charSet.getMaxValue() > (1 << bits) - 1;
        int n = s.length();
        if (n < lb || n > ub)
            throw new Asn1InvalidLengthException();
        int pos = 0;
        long covered;
        do {
            if (ub < 65536) {
                encodeConsWholeNumber(n - lb, ub - lb + 1);
                covered = n;
            } else {
                covered = encodeLength(n - pos);
            }
            if (aligned && covered > 0 && !(lb == ub && ub * bits <= 16))
                byteAlign();
            for (long end = pos + covered; pos < end; pos++) {
                int ch = s.charAt(pos);
                if (charSet != null) {
                    int index = charSet.getCharIndex(ch);
                    if (index < 0)
                        throw new Asn1InvalidArgException("character " + ch + " not permitted");
                    if (byIndex)
                        ch = index;
                }
                writeBits(ch, bits);
            }
        } while (ub >= 65536 && covered >= FRAGMENT);
    }

    /**
     * Open type (X.691 11.2): the inner encoding's octets with a length; an empty encoding is
     * sent as one zero octet.
     */
    public void encodeOpenType(Asn1PerEncodeBuffer inner, String fieldName)
        throws Asn1InvalidArgException {
        int n = inner.getMsgByteCnt();
        if (n == 0)
            encodeOctetsWithLength(new byte[1], 0, 1);
        else
            encodeOctetsWithLength(inner.getBuffer(), 0, n);
    }

    public void encodeOpenType(byte[] array, int offset, int nbytes) throws Asn1InvalidArgException {
        encodeOctetsWithLength(array, offset, nbytes);
    }
}
