package com.solnero.asn1j.runtime;

import java.io.InputStream;

/**
 * Interface used to get some info about the current PER message buffer.
 * Class implementing this interface must also be able to return an instance of
 * java.io.InputStream interface.
 */
public interface Asn1PerMessageBuffer {
    /**
     *  Return true if the message is using PER aligned rules.
     */
    boolean isAligned();

    /**
     * Get the current bit count position.
     *
     * @return The current bit offset from the start of the byte buffer.
     */
    int  getMsgBitCnt();

    /**
     * Skip over bits in current octet to align on octet boundary.
     */
    void  byteAlign();

    /**
     * Returns InputStream associated with buffer.
     */
     InputStream getInputStream();
}  // End of Asn1PerMessageBuffer
