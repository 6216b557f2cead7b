/*
 * Encodes and decodes, with the runtime's PER buffers, an extensible sequence holding one optional
 * LocationResultList plus any unrecognised extension additions. Both directions follow the same
 * bit order: the extension flag, one presence bit, the list when present, then, only when the flag
 * is set, the extension count, the extension presence bits and the extension values. Decoding
 * starts from reset, so a field left over from an earlier message never survives into the next
 * one.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class ReportDataListExt extends Asn1Type {

  public LocationResultList reportDataList;

  public Asn1OpenExt extensions;

  public ReportDataListExt() {
    reset();
  }

  public void reset() {
    reportDataList = null;
    extensions = null;
  }

  @Override
  public void decode(Asn1PerDecodeBuffer per) throws Asn1Exception, IOException {
    reset();
    boolean extbit = per.decodeBit("extbit");
    boolean reportDataListPresent = per.decodeBit("reportDataListPresent");
    {
      if (reportDataListPresent) {
        reportDataList = new LocationResultList();
        reportDataList.decode(per);
      } else {
        reportDataList = null;
      }
    }
    if (extbit) {
      // The count travels minus one: encode writes size() - 1, so three extensions go out as 2 and
      // come back here as 2 + 1 = 3.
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
            // openIndex advances for absent slots too, so each stored open type keeps the position
            // of its own presence bit.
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
      per.encodeBit(this.reportDataList != null, null);
      {
        if (this.reportDataList != null) {
          reportDataList.encode(per);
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
