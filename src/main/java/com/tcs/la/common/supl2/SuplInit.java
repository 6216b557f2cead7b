/*
 * Encodes and decodes in PER the SuplInit message: a required posMethod, an optional notification
 * and qoP, and an extension block whose first two positions hold a TriggerConfigExt and an
 * AgentInfo, with any later positions kept as unknown open types. Both directions handle the
 * extension flag and the two root presence bits first, then posMethod, notification and qoP, then
 * the extension count, presence bits and values in the same slot order. The two named extensions
 * travel as length-wrapped open types: encode builds each one in a separate buffer, and decode
 * reads the length before the inner value.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SuplInit extends Asn1Type {

  public SeventeenValueEnum posMethod = null;

  public LocationNotification notification;

  public LocationQuality qoP;

  public TriggerConfigExt ver2Extension;

  public AgentInfo tcsVer21Extension;

  public Asn1OpenExt extensions;

  public SuplInit() {
    reset();
  }

  public void reset() {
    posMethod = null;
    notification = null;
    qoP = null;
    ver2Extension = null;
    tcsVer21Extension = null;
    extensions = null;
  }

  @Override
  public void decode(Asn1PerDecodeBuffer per) throws Asn1Exception, IOException {
    reset();
    boolean extbit = per.decodeBit("extbit");
    boolean notificationPresent = per.decodeBit("notificationPresent");
    boolean qoPPresent = per.decodeBit("qoPPresent");
    posMethod = SeventeenValueEnum.forValue(SeventeenValueEnum.decodeValue(per));
    if (notificationPresent) {
      notification = new LocationNotification();
      notification.decode(per);
    } else {
      notification = null;
    }
    if (qoPPresent) {
      qoP = new LocationQuality();
      qoP.decode(per);
    } else {
      qoP = null;
    }
    if (extbit) {
      // Example: with ver2Extension set and no unknown extensions, encode writes (0 + 2) - 1 = 1,
      // so extCount here is 2 and only the two named presence bits are read.
      int extCount = per.decodeSmallNonNegWholeNumber() + 1;
      long extEndOffset = per.getBitOffset() + extCount;
      boolean[] extPresent = new boolean[extCount];
      int bitIndex = 0;
      if (bitIndex < extCount) {
        extPresent[bitIndex++] = per.decodeBit("ver2_SUPL_INIT_extensionPresent");
      }
      if (bitIndex < extCount) {
        extPresent[bitIndex++] = per.decodeBit("tcs_ver21_SUPL_INIT_extensionPresent");
      }
      // The loop starts at 2 because the first two bits belong to the named extensions; with an
      // extCount of 1 or 2 it reads nothing.
      for (int i = 2; i < extCount; ++i) {
        extPresent[bitIndex++] = per.decodeBit("unknown");
      }
      {
        int extIndex = 0;
        if (extIndex < extCount) {
          if (extPresent[extIndex++]) {
            // The open-type length is read before the value and handed to moveBitCursor after it,
            // so the cursor is placed using the length that was sent.
            long ver2Length = per.decodeExtLength();
            ver2Extension = new TriggerConfigExt();
            ver2Extension.decode(per);
            per.moveBitCursor(ver2Length);
          } else {
            ver2Extension = null;
          }
        } else {
          ver2Extension = null;
        }
        if (extIndex < extCount) {
          if (extPresent[extIndex++]) {
            long tcsVer21Length = per.decodeExtLength();
            tcsVer21Extension = new AgentInfo();
            tcsVer21Extension.decode(per);
            per.moveBitCursor(tcsVer21Length);
          } else {
            tcsVer21Extension = null;
          }
        } else {
          tcsVer21Extension = null;
        }
        // Extension positions from 2 upward map to open slots from 0, so position 4 is stored at
        // openIndex 2.
        if (extIndex < extCount) {
          this.extensions = new Asn1OpenExt();
          int openIndex = 0;
          for (int i = extIndex; i < extCount; ++i) {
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
    // Either named extension alone sets the flag, even when there are no unknown extensions.
    boolean extbit =
        this.ver2Extension != null || this.tcsVer21Extension != null
            || this.extensions != null && !this.extensions.value.isEmpty();
    per.encodeBit(extbit, "extbit");
    {
      per.encodeBit(this.notification != null, null);
      per.encodeBit(this.qoP != null, null);
      {
        if (this.posMethod == null) {
          throw new Asn1MissingRequiredException("posMethod");
        } else {
          posMethod.encode(per);
        }
        if (this.notification != null) {
          notification.encode(per);
        }
        if (this.qoP != null) {
          qoP.encode(per);
        }
      }
    }
    if (extbit) {
      // The two named slots are always counted: with three unknown extensions this writes (3 + 2)
      // - 1 = 4.
      per.encodeSmallNonNegWholeNumber(((this.extensions != null ? this.extensions.value.size() : 0)
          + 2) - 1);
      per.encodeBit(this.ver2Extension != null, null);
      per.encodeBit(this.tcsVer21Extension != null, null);
      if (this.extensions != null && this.extensions.value.size() > 0) {
        extensions.encodeExtBits(per);
      }
      // The scratch buffer takes the outer buffer's alignment, and resetting it before each use
      // keeps the TriggerConfigExt bits out of the AgentInfo open type.
      Asn1PerEncodeBuffer perBuf = new Asn1PerEncodeBuffer(per.isAligned());
      {
        if (this.ver2Extension != null) {
          perBuf.reset();
          ver2Extension.encode(perBuf);
          per.encodeOpenType(perBuf, null);
        }
        if (this.tcsVer21Extension != null) {
          perBuf.reset();
          tcsVer21Extension.encode(perBuf);
          per.encodeOpenType(perBuf, null);
        }
      }
      if (this.extensions != null && this.extensions.value.size() > 0) {
        extensions.encode(per);
      }
    }
  }

}
