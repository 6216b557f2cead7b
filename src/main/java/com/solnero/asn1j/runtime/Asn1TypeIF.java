package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * PER encode and decode contract. Implementations handle no tags themselves.
 */
public interface Asn1TypeIF {
  /**
   * Decodes value from PER buffer. Tags should be specially handled
   * separately.
   *
   * @param s The buffer from which the value is to be decoded.
   */
    void decode(Asn1PerDecodeBuffer s) throws Asn1Exception, IOException;

  /**
   * Encodes value to PER buffer. Tags should be specially handled
   * separately.
   *
   * @param s The buffer in which the value is to be encoded.
   */
    void encode (Asn1PerEncodeBuffer s) throws Asn1Exception, IOException;
    /**
     * Stream variant of the buffer encode above.
     */
    void encode (Asn1PerOutputStream s) throws Asn1Exception, IOException;
}
