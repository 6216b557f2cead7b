package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.InputStream;

/** 
 * Standard Java wrapper class for Asn1PerDecodeBuffer, provides
 * a way to use standard java io functions if needed.
 */
public class Asn1PerInputStream extends Asn1PerDecodeBuffer implements Asn1InputStream {

/** 
 * Constructor for decoding input stream.
 *
 * @param aligned true if the (PER-aligned) encoding rules are being used.
 */
 public Asn1PerInputStream (InputStream is, boolean aligned) {
	super (is, aligned);
 }

/** 
 * Returns the number of bytes that can be read from this input
 * stream without blocking.
 *
 * @exception IOException
 */
public int available() throws IOException {
    // With no underlying stream nothing more can be read, so this reports 0 instead of failing.
    InputStream is = getInputStream();
    return is != null ? is.available() : 0;
}

/** 
 * Closes this input stream and releases any system resources 
 * associated with the stream.
 *
 * @exception IOException
 */
public void close() throws IOException {
    // Closing when there is no underlying stream does nothing.
    InputStream is = getInputStream();
    if (is != null)
        is.close();
}

/** 
 * Marks the current position in this input stream.
 */
public void mark(int readlimit) {
	// Marks the decode buffer's position, not the wrapped stream's.
	super.mark(readlimit);
}

/** 
 * Tests if this input stream supports the mark and reset methods.
 *
 * @return A boolean indicating if mark/reset are supported.
 */
public boolean markSupported() {
    // Reports only the wrapped stream's support, even though mark and reset here go to the decode
    // buffer.
    InputStream is = getInputStream();
    return is != null ? is.markSupported() : false;
}

/**
 * Resets the buffer back to the saved mark position.
 */
public void reset() {
	super.reset();
}

/**
 * Skips over and discards n bytes of data from this input stream.
 *
 * @return The actual number of bytes skipped.
 * @exception IOException If an I/O error occurs.
 */
public long skip(long n) throws IOException {
	return super.skip(n);
}

}  // End of Asn1PerInputStream
