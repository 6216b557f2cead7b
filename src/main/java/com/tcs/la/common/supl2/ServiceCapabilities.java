/*
 * Encodes and decodes an extensible PER sequence of four optional capability records. Both
 * directions handle the extension bit first. Then come four presence bits, one per optional field
 * in declaration order, and only after those the bodies of the fields that are present. Decode
 * fills the public fields and encode reads them back, with null meaning absent. Extension
 * additions are kept as open-type slots in extensions, so decode and encode must keep the same bit
 * and field order or every later bit is misread.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class ServiceCapabilities
  extends Asn1Type
{
  public ServicesSupported servicesSupported;
  public ReportingCapabilities reportingCapabilities;
  public GeoAreaCapabilities eventTriggerCapabilities;
  public SessionCapabilities sessionCapabilities;
  public Asn1OpenExt extensions;
  
  public ServiceCapabilities() {
    clear();
  }
  
  public void clear()
  {
    this.servicesSupported = null;
    this.reportingCapabilities = null;
    this.eventTriggerCapabilities = null;
    this.sessionCapabilities = null;
    this.extensions = null;
  }


  public void decode(Asn1PerDecodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    // Resetting first means a field whose presence bit is clear ends up null rather than keeping a
    // value from an earlier decode on the same object.
    clear();

    // All presence bits precede all field bodies, so every bit must be read before any body is
    // decoded.
    boolean bool1 = buffer.decodeBit("extbit");

    boolean bool2 = buffer.decodeBit("servicesSupportedPresent");

    boolean bool3 = buffer.decodeBit("reportingCapabilitiesPresent");

    boolean bool4 = buffer.decodeBit("eventTriggerCapabilitiesPresent");

    boolean bool5 = buffer.decodeBit("sessionCapabilitiesPresent");


    if (bool2) {
      this.servicesSupported = new ServicesSupported();
      this.servicesSupported.decode(buffer);
    } else {
      this.servicesSupported = null;
    }


    if (bool3) {
      this.reportingCapabilities = new ReportingCapabilities();
      this.reportingCapabilities.decode(buffer);
    } else {
      this.reportingCapabilities = null;
    }


    if (bool4) {
      this.eventTriggerCapabilities = new GeoAreaCapabilities();
      this.eventTriggerCapabilities.decode(buffer);
    } else {
      this.eventTriggerCapabilities = null;
    }


    if (bool5) {
      this.sessionCapabilities = new SessionCapabilities();
      this.sessionCapabilities.decode(buffer);
    } else {
      this.sessionCapabilities = null;
    }

    if (bool1) {
      // The wire carries the number of extension bits minus one, so a coded 0 means one bit; the
      // +1 undoes the minus one written by encode.
      int i = buffer.decodeSmallNonNegWholeNumber() + 1;
      long l = buffer.getBitOffset() + i;

      boolean[] extBits = new boolean[i];
      int k;
      for (k = 0; k < i; k++) {
        // One bit per extension addition says whether an open-type body for it follows after all
        // the bits.
        extBits[k] = buffer.decodeBit("unknown");
      }

      int j = 0;
      if (j < i)
      {
        this.extensions = new Asn1OpenExt();

        // Slots stay aligned with extension positions: with bits 1,0,1, slots 0 and 2 get decoded
        // values and slot 1 holds null.
        k = j;
        for (int m = 0; m < i; m++) {
          if (extBits[m]) {
            this.extensions.decodeOpenType(buffer, true, k++);
          }
          else {
            this.extensions.setOpenType(null, k++);
          }
        }
      }

      // Moves the read position to the next byte boundary once the extension bodies are consumed.
      buffer.byteAlign();
    }
  }


  public void encode(Asn1PerEncodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    // The extension bit is set only when at least one slot is stored, so an empty but non-null
    // extensions is written as having none and the count below never becomes -1.
    boolean bool1 = (this.extensions != null) && (!this.extensions.value.isEmpty());
    buffer.encodeBit(bool1, "extbit");


    // Presence comes only from nullness, and these bits must be written in the same order decode
    // reads them.
    boolean bool2 = this.servicesSupported != null;
    buffer.encodeBit(bool2, null);


    boolean bool3 = this.reportingCapabilities != null;
    buffer.encodeBit(bool3, null);


    boolean bool4 = this.eventTriggerCapabilities != null;
    buffer.encodeBit(bool4, null);


    boolean bool5 = this.sessionCapabilities != null;
    buffer.encodeBit(bool5, null);



    if (this.servicesSupported != null) {
      this.servicesSupported.encode(buffer);
    }


    if (this.reportingCapabilities != null) {
      this.reportingCapabilities.encode(buffer);
    }


    if (this.eventTriggerCapabilities != null) {
      this.eventTriggerCapabilities.encode(buffer);
    }


    if (this.sessionCapabilities != null) {
      this.sessionCapabilities.encode(buffer);
    }


    if (bool1) {
      int i = 0;
      i = this.extensions != null ? i + this.extensions.value.size() : i;
      // Writes the size minus one: two stored extensions are written as 1, which decode turns back
      // into 2.
      buffer.encodeSmallNonNegWholeNumber(i - 1);

      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encodeExtBits(buffer);
      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encode(buffer);
    } }
}
