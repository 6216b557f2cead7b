/*
 * Encodes and decodes an extensible PER sequence of three optional bounded integers. Three
 * presence bits follow the extension bit. Then each present integer is read or written with its
 * own range: 1 to 128 for the total, and 1 to 32 for the periodic and triggered counts. Decode and
 * encode must pass identical bounds, because the bounds fix how each value is packed. Null marks
 * an absent field.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SessionCapabilities
  extends Asn1Type
{
  public Asn1Integer maxNumberTotalSessions;
  public Asn1Integer maxNumberPeriodicSessions;
  public Asn1Integer maxNumberTriggeredSessions;
  public Asn1OpenExt extensions;

  public SessionCapabilities() {
    clear();
  }

  public void clear() {
    this.maxNumberTotalSessions = null;
    this.maxNumberPeriodicSessions = null;
    this.maxNumberTriggeredSessions = null;
    this.extensions = null;
  }


  public void decode(Asn1PerDecodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    clear();

    boolean bool1 = buffer.decodeBit("extbit");

    boolean bool2 = buffer.decodeBit("maxNumberTotalSessionsPresent");

    boolean bool3 = buffer.decodeBit("maxNumberPeriodicSessionsPresent");

    boolean bool4 = buffer.decodeBit("maxNumberTriggeredSessionsPresent");


    if (bool2) {
      this.maxNumberTotalSessions = new Asn1Integer();
      // The range 1..128 has 128 values and so fits 7 bits in PER; a total of 5 travels as the
      // offset 4.
      this.maxNumberTotalSessions.decode(buffer, 1L, 128L);
    }
    else {
      this.maxNumberTotalSessions = null;
    }


    if (bool3) {
      this.maxNumberPeriodicSessions = new Asn1Integer();
      // The range 1..32 has 32 values, or 5 bits; the highest value, 32, travels as 31.
      this.maxNumberPeriodicSessions.decode(buffer, 1L, 32L); } else {
      this.maxNumberPeriodicSessions = null;
    }

    if (bool4) {
      this.maxNumberTriggeredSessions = new Asn1Integer();
      this.maxNumberTriggeredSessions.decode(buffer, 1L, 32L);
    } else {
      this.maxNumberTriggeredSessions = null;
    }

    if (bool1) {
      // The extension count on the wire is one less than the number of bits that follow.
      int i = buffer.decodeSmallNonNegWholeNumber() + 1;
      long l = buffer.getBitOffset() + i;

      boolean[] extBits = new boolean[i];
      int k;
      for (k = 0; k < i; k++) {
        extBits[k] = buffer.decodeBit("unknown");
      }

      int j = 0;
      if (j < i)
      {
        this.extensions = new Asn1OpenExt();

        k = j;
        // Absent additions keep a null slot at their index, so the slot numbers match the
        // extension positions.
        for (int m = 0; m < i; m++) {
          if (extBits[m]) {
            this.extensions.decodeOpenType(buffer, true, k++);
          }
          else {
            this.extensions.setOpenType(null, k++);
          }
        }
      }

      buffer.byteAlign();
    }
  }


  public void encode(Asn1PerEncodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    // The extension bit is set only for a non-empty extensions, so the minus-one count below is
    // never negative.
    boolean bool1 = (this.extensions != null) && (!this.extensions.value.isEmpty());
    buffer.encodeBit(bool1, "extbit");


    boolean bool2 = this.maxNumberTotalSessions != null;
    buffer.encodeBit(bool2, null);


    boolean bool3 = this.maxNumberPeriodicSessions != null;
    buffer.encodeBit(bool3, null);


    boolean bool4 = this.maxNumberTriggeredSessions != null;
    buffer.encodeBit(bool4, null);



    if (this.maxNumberTotalSessions != null) {
      // These bounds must equal the ones in decode, or this field and every field after it are
      // misread.
      this.maxNumberTotalSessions.encode(buffer, 1L, 128L);
    }


    if (this.maxNumberPeriodicSessions != null) {
      this.maxNumberPeriodicSessions.encode(buffer, 1L, 32L);
    }


    if (this.maxNumberTriggeredSessions != null) {
      this.maxNumberTriggeredSessions.encode(buffer, 1L, 32L);
    }


    if (bool1) {
      int i = 0;
      i = this.extensions != null ? i + this.extensions.value.size() : i;
      buffer.encodeSmallNonNegWholeNumber(i - 1);

      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encodeExtBits(buffer);
      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encode(buffer);
    } }
}
