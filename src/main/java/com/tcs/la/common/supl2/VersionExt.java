/*
 * Encodes and decodes in PER an extensible sequence with one optional Bits64 version and any
 * unknown extension additions. The bit order is the same in both directions: extension flag,
 * presence bit, the version when present, then the extension count, presence bits and values only
 * when the flag is set. decode calls reset first, so a version from an earlier message is cleared
 * when the new one omits it.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class VersionExt extends Asn1Type {

  public Bits64 version;

  public Asn1OpenExt extensions;

  public VersionExt() {
    reset();
  }

  public void reset() {
    version = null;
    extensions = null;
  }

  @Override
  public void decode(Asn1PerDecodeBuffer per) throws Asn1Exception, IOException {
    reset();
    boolean extbit = per.decodeBit("extbit");
    // The presence bit for the version is read right after the extension flag and before any
    // value.
    boolean verPresent = per.decodeBit("verPresent");
    {
      if (verPresent) {
        version = new Bits64();
        version.decode(per);
      } else {
        version = null;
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
    // An extension list set but empty encodes exactly like null: the flag is clear and no count is
    // written.
    boolean extbit = this.extensions != null && !this.extensions.value.isEmpty();
    per.encodeBit(extbit, "extbit");
    {
      per.encodeBit(this.version != null, null);
      {
        if (this.version != null) {
          version.encode(per);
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
