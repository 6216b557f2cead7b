package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bit reader for PER encodings (ITU-T X.691), the mirror of Asn1PerEncodeBuffer. Bit 0 is the
 * top bit of octet 0. Octets come from an array, or from a stream as they are needed. With
 * aligned false the UNALIGNED variant is read, which has no padding.
 */
public class Asn1PerDecodeBuffer implements Asn1PerMessageBuffer {

    private final boolean aligned;
    private final InputStream inputStream;
    private byte[] data;
    private int byteCount;
    private long bitOffset;
    private long markOffset;

    public Asn1PerDecodeBuffer(byte[] data, boolean aligned) {
        this.data = data;
        this.byteCount = data.length;
        this.aligned = aligned;
        this.inputStream = null;
    }

    public Asn1PerDecodeBuffer(InputStream is, boolean aligned) {
        this.data = new byte[256];
        this.byteCount = 0;
        this.aligned = aligned;
        this.inputStream = is;
    }

    public boolean isAligned() {
        return aligned;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Current read position in bits from the start of the message.
     */
    public int getBitOffset() {
        return (int) bitOffset;
    }

    public int getMsgBitCnt() {
        return (int) bitOffset;
    }

    /** Makes octet index available, reading the stream if there is one. */
    private void fill(long index) throws Asn1Exception, IOException {
        while (index >= byteCount) {
            int b = inputStream != null ? inputStream.read() : -1;
            if (b < 0)
                throw new Asn1Exception("end of data at bit " + bitOffset);
            if (byteCount == data.length) {
                byte[] bigger = new byte[data.length * 2];
                System.arraycopy(data, 0, bigger, 0, byteCount);
                data = bigger;
            }
            data[byteCount++] = (byte) b;
        }
    }

    /** Reads nbits (at most 64) as an unsigned value, most significant first. */
    long readBits(int nbits) throws Asn1Exception, IOException {
        long v = 0;
        for (int i = 0; i < nbits; i++) {
            fill(bitOffset >> 3);
            v = (v << 1) | ((data[(int) (bitOffset >> 3)] >>> (7 - (int) (bitOffset & 7))) & 1);
            bitOffset++;
        }
        return v;
    }

    byte[] readOctets(int nbytes) throws Asn1Exception, IOException {
        byte[] b = new byte[nbytes];
        for (int i = 0; i < nbytes; i++)
            b[i] = (byte) readBits(8);
        return b;
    }

    public boolean decodeBit() throws Asn1Exception, IOException {
        return readBits(1) != 0;
    }

    /**
     * Reads one bit; the name is only a label for tracing.
     */
    public boolean decodeBit(String name) throws Asn1Exception, IOException {
        return readBits(1) != 0;
    }

    /**
     * Normally small non-negative whole number (X.691 11.6).
     */
    public int decodeSmallNonNegWholeNumber() throws Asn1Exception, IOException {
        if (readBits(1) == 0)
            return (int) readBits(6);
        long n = decodeLength();
        return (int) readBits(8 * (int) n);
    }

    /**
     * Constrained whole number (X.691 11.5) with the given number of values. Returns the raw
     * offset value unchecked; callers reject what they do not know.
     */
    public long decodeConsWholeNumber(long range) throws Asn1Exception, IOException {
        if (!aligned || range <= 255)
            return readBits(Asn1PerEncodeBuffer.bitsForRange(range));
        if (range <= 65536) {
            byteAlign();
            return readBits(range == 256 ? 8 : 16);
        }
        int n = (int) readBits(Asn1PerEncodeBuffer.bitsForRange(
            Asn1PerEncodeBuffer.octetsForUnsigned(range - 1))) + 1;
        byteAlign();
        return readBits(8 * n);
    }

    public long decodeConsWholeNumber(long range, String name) throws Asn1Exception, IOException {
        return decodeConsWholeNumber(range);
    }

    /**
     * Skips to the next octet boundary; nothing in UNALIGNED mode.
     */
    public void byteAlign() {
        if (aligned)
            bitOffset = (bitOffset + 7) & ~7L;
    }

    /**
     * Size of a SEQUENCE OF or string (X.691 11.9.4.1), the mirror of
     * Asn1PerEncodeBuffer.encodeLength(long, long, long).
     */
    public long decodeLength(long lb, long ub) throws Asn1Exception, IOException {
        if (ub < 65536)
            return lb + decodeConsWholeNumber(ub - lb + 1);
        return decodeLength();
    }

    /**
     * General length determinant (X.691 11.9.3.6 to 11.9.3.8). A fragment header returns its
     * count, a multiple of 16K, after which another length follows.
     */
    public long decodeLength() throws Asn1Exception, IOException {
        byteAlign();
        int b = (int) readBits(8);
        if ((b & 0x80) == 0)
            return b;
        if ((b & 0x40) == 0)
            return ((b & 0x3F) << 8) | readBits(8);
        int m = b & 0x3F;
        if (m < 1 || m > 4)
            throw new Asn1InvalidLengthException();
        return (long) m * Asn1PerEncodeBuffer.FRAGMENT;
    }

    /**
     * Length and octets, joining 16K fragments.
     */
    byte[] decodeOctetsWithLength() throws Asn1Exception, IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        long n;
        do {
            n = decodeLength();
            out.write(readOctets((int) n));
        } while (n >= Asn1PerEncodeBuffer.FRAGMENT);
        return out.toByteArray();
    }

    /**
     * Reads the length of the open type that holds a known extension addition and returns the
     * bit position where that open type ends, for moveBitCursor after the addition is decoded.
     */
    public long decodeExtLength() throws Asn1Exception, IOException {
        long n = decodeLength();
        return bitOffset + 8 * n;
    }

    /**
     * Sets the read position, in bits from the start.
     */
    public void moveBitCursor(long bitPos) {
        bitOffset = bitPos;
    }

    /**
     * Tracing handlers are not kept, so there is nothing to share.
     */
    public void setEventHandlerList(Asn1PerDecodeBuffer other) {
    }

    public void setTypeCode(short universalTag) {
    }

    public void mark(int readLimit) {
        markOffset = bitOffset;
    }

    public void reset() {
        bitOffset = markOffset;
    }

    /**
     * Skips n octets, fewer at the end of the data.
     *
     * @return the count skipped
     */
    public long skip(long n) throws IOException {
        long skipped = 0;
        try {
            for (; skipped < n; skipped++) {
                fill((bitOffset + 7) >> 3);
                bitOffset += 8;
            }
        } catch (Asn1Exception e) {
            // end of data
        }
        return skipped;
    }

    public int decodeBitsToInt(int nbits) throws Asn1Exception, IOException {
        return (int) readBits(nbits);
    }

    /**
     * Reads nbits into dst from octet off on, most significant bit first.
     */
    public void decodeBitsToOctetArray(byte[] dst, int off, int nbits)
        throws Asn1Exception, IOException {
        for (int i = 0; i < nbits; i++) {
            int mask = 0x80 >>> (i & 7);
            if (readBits(1) != 0)
                dst[off + (i >> 3)] |= mask;
            else
                dst[off + (i >> 3)] &= ~mask;
        }
    }

    /** Splits base-128 subidentifiers. */
    static long[] decodeSubids(byte[] contents) throws Asn1Exception {
        long[] ids = new long[contents.length];
        int count = 0;
        long v = 0;
        for (int i = 0; i < contents.length; i++) {
            v = (v << 7) | (contents[i] & 0x7F);
            if ((contents[i] & 0x80) == 0) {
                ids[count++] = v;
                v = 0;
            } else if (i == contents.length - 1) {
                throw new Asn1InvalidObjectIDException();
            }
        }
        return java.util.Arrays.copyOf(ids, count);
    }

    /**
     * Reads nbytes of base-128 subidentifiers and returns them as arcs.
     */
    public int[] decodeRelOIDContents(int nbytes) throws Asn1Exception, IOException {
        long[] ids = decodeSubids(readOctets(nbytes));
        int[] arcs = new int[ids.length];
        for (int i = 0; i < ids.length; i++)
            arcs[i] = (int) ids[i];
        return arcs;
    }

    /**
     * Known-multiplier character string (X.691 30.5), the mirror of
     * Asn1PerEncodeBuffer.encodeChars.
     */
    String decodeChars(int alignedBits, int unalignedBits, Asn1CharSet charSet, long lb, long ub)
        throws Asn1Exception, IOException {
        int bits = charSet != null ? charSet.getNumBitsPerChar(aligned)
                                   : (aligned ? alignedBits : unalignedBits);
        boolean byIndex = charSet != null && charSet.getMaxValue() > (1 << bits) - 1;
        StringBuilder sb = new StringBuilder();
        long n;
        do {
            n = ub < 65536 ? lb + decodeConsWholeNumber(ub - lb + 1) : decodeLength();
            if (aligned && n > 0 && !(lb == ub && ub * bits <= 16))
                byteAlign();
            for (long i = 0; i < n; i++) {
                int ch = (int) readBits(bits);
                if (byIndex) {
                    if (ch >= charSet.getNumChars())
                        throw new Asn1Exception("character index " + ch + " out of alphabet");
                    ch = charSet.getCharAtIndex(ch);
                }
                sb.append((char) ch);
            }
        } while (ub >= 65536 && n >= Asn1PerEncodeBuffer.FRAGMENT);
        return sb.toString();
    }
}
