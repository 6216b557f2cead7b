/*
 * Reads and writes in PER form the sequence described below, keeping unknown extension additions
 * as open types in extensions. decode and encode follow the same bit order: extension flag,
 * presence bit, status code, then the extension block only when the flag is set. Because decode
 * begins with reset, a reused instance never keeps a status code from a previous message when the
 * presence bit says it is absent.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * Extensible sequence with an optional StatusCode and unknown extensions. The order of the field
 * declarations does not matter, but the order of encode and decode steps does.
 */
public class StatusCodeExt extends Asn1Type {

  public Asn1OpenExt extensions;

  public StatusCode statusCode = null;

  public StatusCodeExt() {
    reset();
  }

  public void reset() {
    statusCode = null;
    extensions = null;
  }

  @Override
  public void decode(Asn1PerDecodeBuffer per) throws Asn1Exception, IOException {
    reset();
    boolean extbit = per.decodeBit("extbit");
    boolean statusCodePresent = per.decodeBit("statusCodePresent");
    {
      if (statusCodePresent) {
        // The raw value is decoded first, then mapped to a StatusCode.
        statusCode = StatusCode.ofValue(StatusCode.decodeValue(per));
      } else {
        statusCode = null;
      }
    }
    if (extbit) {
      int extCount = per.decodeSmallNonNegWholeNumber() + 1;
      long extEndOffset = per.getBitOffset() + extCount;
      boolean[] extPresent = new boolean[extCount];
      for (int i = 0; i < extCount; ++i) {
        extPresent[i] = per.decodeBit("unknown");
      }
      {
        if (0 < extCount) {
          this.extensions = new Asn1OpenExt();
          int openIndex = 0;
          for (int i = 0; i < extCount; ++i) {
            if (extPresent[i]) {
              this.extensions.decodeOpenType(per, true, openIndex++);
            } else {
              this.extensions.setOpenType(null, openIndex++);
            }
          }
        }
      }
      per.byteAlign();
    }
  }

  @Override
  public void encode(Asn1PerEncodeBuffer per) throws Asn1Exception, IOException {
    // An empty extension list counts as none, so whenever the count below is written the list
    // holds at least one entry and size() - 1 is zero or more.
    boolean extbit = this.extensions != null && !this.extensions.value.isEmpty();
    per.encodeBit(extbit, "extbit");
    {
      per.encodeBit(this.statusCode != null, null);
      {
        if (this.statusCode != null) {
          // StatusCode writes its own value here, the counterpart of the decodeValue and ofValue
          // pair used in decode.
          statusCode.encode(per);
        }
      }
    }
    if (extbit) {
      per.encodeSmallNonNegWholeNumber((this.extensions != null ? this.extensions.value.size() : 0)
          - 1);
      if (this.extensions != null && this.extensions.value.size() > 0) {
        extensions.encodeExtBits(per);
      }
      if (this.extensions != null && this.extensions.value.size() > 0) {
        extensions.encode(per);
      }
    }
  }

}
