package com.solnero.asn1j.runtime;

/**
 * Marks a decoding input stream. Its java.io style calls (available, close, mark, reset ...)
 * are the implementing class's own, and nothing calls them through this type.
 */
public interface Asn1InputStream {
}
