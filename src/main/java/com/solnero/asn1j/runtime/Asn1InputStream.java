package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * The java.io style reading calls that a decoding input stream offers.
 */
public interface Asn1InputStream {

    int available() throws IOException;

    void close() throws IOException;

    void mark(int readlimit);

    boolean markSupported();

    void reset();

    long skip(long n) throws IOException;
}
