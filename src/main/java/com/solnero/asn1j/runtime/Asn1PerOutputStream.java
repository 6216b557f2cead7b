package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes PER encodings to an OutputStream: values are encoded into mBuffer, then writeBuffer
 * sends its complete octets on.
 */
public class Asn1PerOutputStream {

    public Asn1PerEncodeBuffer mBuffer;
    private final OutputStream out;

    public Asn1PerOutputStream(OutputStream out, boolean aligned) {
        this.out = out;
        mBuffer = new Asn1PerEncodeBuffer(aligned);
    }

    /**
     * Writes the complete octets of mBuffer and keeps the bits of a partly filled last octet
     * for the next value; with flush true that octet goes out too, zero padded.
     */
    public void writeBuffer(boolean flush) throws IOException {
        int whole = flush ? mBuffer.getMsgByteCnt() : mBuffer.bitCount / 8;
        out.write(mBuffer.data, 0, whole);
        int rest = mBuffer.bitCount - whole * 8;
        int tail = rest > 0 ? mBuffer.data[whole] & 0xFF : 0;
        mBuffer.reset();
        mBuffer.writeBits(tail >>> (8 - rest), rest);
        if (flush)
            out.flush();
    }

    public void encodeRelOIDLengthAndValue(int[] value) throws Asn1Exception, IOException {
        mBuffer.encodeRelOIDLengthAndValue(value);
        writeBuffer(false);
    }
}
