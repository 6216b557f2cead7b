package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * PER codec for an extensible SEQUENCE with two mandatory booleans. Because neither is optional,
 * no presence bits are read or written for them.
 */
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


  public void decode(Asn1PerDecodeBuffer paramAsn1PerDecodeBuffer)
    throws Asn1Exception, IOException
  {
    clear();

    boolean bool1 = paramAsn1PerDecodeBuffer.decodeBit("extbit");


    // Both booleans are always decoded right after the extension bit, so a decoded instance never
    // has them null.
    this.periodicTrigger = new Asn1Boolean();
    this.periodicTrigger.decode(paramAsn1PerDecodeBuffer);


    this.areaEventTrigger = new Asn1Boolean();
    this.areaEventTrigger.decode(paramAsn1PerDecodeBuffer);

    if (bool1) {
      int i = paramAsn1PerDecodeBuffer.decodeSmallNonNegWholeNumber() + 1;
      long l = paramAsn1PerDecodeBuffer.getBitOffset() + i;

      boolean[] arrayOfBoolean = new boolean[i];
      int k;
      for (k = 0; k < i; k++) {
        arrayOfBoolean[k] = paramAsn1PerDecodeBuffer.decodeBit("unknown");
      }

      int j = 0;
      if (j < i)
      {
        this.extensions = new Asn1OpenExt();

        k = j;
        for (int m = 0; m < i; m++) {
          if (arrayOfBoolean[m]) {
            this.extensions.decodeOpenType(paramAsn1PerDecodeBuffer, true, k++);
          }
          else {
            this.extensions.setOpenType(null, k++);
          }
        }
      }

      paramAsn1PerDecodeBuffer.byteAlign();
    }
  }


  public void encode(Asn1PerEncodeBuffer paramAsn1PerEncodeBuffer)
    throws Asn1Exception, IOException
  {
    // The extension bit is set only when extensions is non-null and non-empty.
    boolean bool = (this.extensions != null) && (!this.extensions.value.isEmpty());
    paramAsn1PerEncodeBuffer.encodeBit(bool, "extbit");

    // A null boolean throws Asn1MissingRequiredException. By then the extension bit, and possibly
    // periodicTrigger, are already in the buffer.
    if (this.periodicTrigger == null) {
      throw new Asn1MissingRequiredException("periodicTrigger");
    }
    this.periodicTrigger.encode(paramAsn1PerEncodeBuffer);


    if (this.areaEventTrigger == null) {
      throw new Asn1MissingRequiredException("areaEventTrigger");
    }
    this.areaEventTrigger.encode(paramAsn1PerEncodeBuffer);


    if (bool) {
      int i = 0;
      i = this.extensions != null ? i + this.extensions.value.size() : i;
      // The addition count is written as size minus one. For example, two additions write 1.
      paramAsn1PerEncodeBuffer.encodeSmallNonNegWholeNumber(i - 1);

      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encodeExtBits(paramAsn1PerEncodeBuffer);
      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encode(paramAsn1PerEncodeBuffer);
    } }
}
