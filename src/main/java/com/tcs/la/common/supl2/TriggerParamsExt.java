/*
 * Encodes and decodes in PER an extensible sequence whose one root member is an optional
 * ReportingParamsChoice, keeping unknown extension additions as open types in extensions. Both
 * directions use the same order: extension flag, presence bit, the choice when present, then the
 * extension count, presence bits and values only when the flag is set. decode starts with reset,
 * so the object reflects only the message just read.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class TriggerParamsExt extends Asn1Type {

  public ReportingParamsChoice triggerParams;

  public Asn1OpenExt extensions;

  public TriggerParamsExt() {
    reset();
  }

  public void reset() {
    triggerParams = null;
    extensions = null;
  }

  @Override
  public void decode(Asn1PerDecodeBuffer per) throws Asn1Exception, IOException {
    reset();
    boolean extbit = per.decodeBit("extbit");
    boolean triggerParamsPresent = per.decodeBit("triggerParamsPresent");
    {
      if (triggerParamsPresent) {
        triggerParams = new ReportingParamsChoice();
        // ReportingParamsChoice reads its content from the same buffer, and the extension count is
        // read from the position where that content ends.
        triggerParams.decode(per);
      } else {
        triggerParams = null;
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
            // A cleared presence bit still takes an open slot, keeping slot numbers aligned with
            // the bit order.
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
    boolean extbit = this.extensions != null && !this.extensions.value.isEmpty();
    per.encodeBit(extbit, "extbit");
    {
      per.encodeBit(this.triggerParams != null, null);
      {
        if (this.triggerParams != null) {
          triggerParams.encode(per);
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
