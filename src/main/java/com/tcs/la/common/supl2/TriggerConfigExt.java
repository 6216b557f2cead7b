/*
 * Encodes and decodes in PER an extensible sequence with three optional members, a TwoValueEnum
 * notification mode, an ExtensibleBinaryEnum trigger type and a minimum major version limited to
 * 0..255, followed by any unknown extension additions. All three presence bits come right after
 * the extension flag and before any value, and both directions keep the same member order:
 * notification mode, trigger type, then the version. SuplInit reads and writes it inside a
 * length-wrapped open type, so all of its bits sit within that wrapper.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class TriggerConfigExt extends Asn1Type {

  public TwoValueEnum notificationMode = null;

  public ExtensibleBinaryEnum triggerType = null;

  public Asn1Integer minimumMajorVersion;

  public Asn1OpenExt extensions;

  public TriggerConfigExt() {
    reset();
  }

  public void reset() {
    notificationMode = null;
    triggerType = null;
    minimumMajorVersion = null;
    extensions = null;
  }

  @Override
  public void decode(Asn1PerDecodeBuffer per) throws Asn1Exception, IOException {
    reset();
    boolean extbit = per.decodeBit("extbit");
    boolean notificationModePresent = per.decodeBit("notificationModePresent");
    boolean triggerTypePresent = per.decodeBit("triggerTypePresent");
    boolean minimumMajorVersionPresent = per.decodeBit("minimumMajorVersionPresent");
    {
      if (notificationModePresent) {
        // The raw enumerated value is read first and then mapped through forValue.
        notificationMode = TwoValueEnum.forValue(TwoValueEnum.decodeValue(per));
      } else {
        notificationMode = null;
      }
      if (triggerTypePresent) {
        triggerType = ExtensibleBinaryEnum.valueOf(ExtensibleBinaryEnum.decodeValue(per));
      } else {
        triggerType = null;
      }
      if (minimumMajorVersionPresent) {
        minimumMajorVersion = new Asn1Integer();
        // Decode and encode pass the same 0 to 255 bounds; because the PER width of a constrained
        // integer follows from its range, a different range on one side would shift every later
        // bit.
        minimumMajorVersion.decode(per, 0L, 255L);
      } else {
        minimumMajorVersion = null;
      }
    }
    if (extbit) {
      // Example: two unknown extensions are written by encode as 1 and read back here as extCount
      // 2.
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
    // With no member set and no extensions the output is just four zero bits: the flag and the
    // three presence bits.
    boolean extbit = this.extensions != null && !this.extensions.value.isEmpty();
    per.encodeBit(extbit, "extbit");
    {
      per.encodeBit(this.notificationMode != null, null);
      per.encodeBit(this.triggerType != null, null);
      per.encodeBit(this.minimumMajorVersion != null, null);
      {
        if (this.notificationMode != null) {
          notificationMode.encode(per);
        }
        if (this.triggerType != null) {
          triggerType.encode(per);
        }
        if (this.minimumMajorVersion != null) {
          minimumMajorVersion.encode(per, 0L, 255L);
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
