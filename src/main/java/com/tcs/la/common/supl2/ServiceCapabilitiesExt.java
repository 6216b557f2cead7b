/*
 * Reads and writes in PER an extensible sequence whose one root member is an optional
 * ServiceCapabilities, keeping unknown extension additions as open types in extensions. decode and
 * encode mirror each other: extension flag, presence bit, the capabilities when present, then the
 * extension block only when the flag is set. Because decode calls reset first, an instance can be
 * reused for several messages without values leaking between them.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class ServiceCapabilitiesExt extends Asn1Type {

  public ServiceCapabilities serviceCapabilities;

  public Asn1OpenExt extensions;

  public ServiceCapabilitiesExt() {
    reset();
  }

  public void reset() {
    serviceCapabilities = null;
    extensions = null;
  }

  @Override
  public void decode(Asn1PerDecodeBuffer per) throws Asn1Exception, IOException {
    reset();
    boolean extbit = per.decodeBit("extbit");
    boolean serviceCapabilitiesPresent = per.decodeBit("serviceCapabilitiesPresent");
    {
      if (serviceCapabilitiesPresent) {
        serviceCapabilities = new ServiceCapabilities();
        serviceCapabilities.decode(per);
      } else {
        serviceCapabilities = null;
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
    // The flag is set only for a non-empty extension list, which keeps the count written below at
    // one or more; an empty list encodes exactly like null.
    boolean extbit = this.extensions != null && !this.extensions.value.isEmpty();
    per.encodeBit(extbit, "extbit");
    {
      // The presence bit goes out before the value so the decoder knows whether
      // ServiceCapabilities content follows or the extension block starts right away.
      per.encodeBit(this.serviceCapabilities != null, null);
      {
        if (this.serviceCapabilities != null) {
          serviceCapabilities.encode(per);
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
