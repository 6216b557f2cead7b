/*
 * Encodes and decodes an extensible PER sequence of two required booleans. There are no presence
 * bits: after the extension bit both booleans are read or written in a fixed order. Encode throws
 * Asn1MissingRequiredException if either is null. Extension additions are stored as counted
 * open-type slots, handled the same way as in the other extensible records here.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class ServicesSupported
  extends Asn1Type
{
  public Asn1Boolean periodicTrigger;
  public Asn1Boolean areaEventTrigger;
  public Asn1OpenExt extensions;

  public ServicesSupported() {
    clear();
  }

  public void clear() {
    this.periodicTrigger = null;
    this.areaEventTrigger = null;
    this.extensions = null;
  }


  public void decode(Asn1PerDecodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    clear();

    boolean bool1 = buffer.decodeBit("extbit");


    // Both booleans are decoded without a presence check, so after a successful decode both fields
    // are non-null.
    this.periodicTrigger = new Asn1Boolean();
    this.periodicTrigger.decode(buffer);


    this.areaEventTrigger = new Asn1Boolean();
    this.areaEventTrigger.decode(buffer);

    if (bool1) {
      // The count is offset by one, so a wire value of 0 yields one extension bit.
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
        // A clear bit stores null at its index, so later entries keep their positions.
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
    // An empty but non-null extensions counts as absent, which keeps the count written below at
    // one or more.
    boolean bool = (this.extensions != null) && (!this.extensions.value.isEmpty());
    buffer.encodeBit(bool, "extbit");

    // The extension bit is already in the buffer when this throws, so the buffer holds a partial
    // encoding.
    if (this.periodicTrigger == null) {
      throw new Asn1MissingRequiredException("periodicTrigger");
    }
    this.periodicTrigger.encode(buffer);


    if (this.areaEventTrigger == null) {
      throw new Asn1MissingRequiredException("areaEventTrigger");
    }
    this.areaEventTrigger.encode(buffer);


    if (bool) {
      int i = 0;
      i = this.extensions != null ? i + this.extensions.value.size() : i;
      buffer.encodeSmallNonNegWholeNumber(i - 1);

      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encodeExtBits(buffer);
      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encode(buffer);
    } }
}
