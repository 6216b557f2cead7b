package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OpenExt;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * PER codec for an extensible SEQUENCE with four optional components. A null field means that
 * component is absent. Encode and decode must keep the same field order.
 */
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


  /**
   * Reads the extension bit and then one presence bit per optional field. The present fields
   * follow in declaration order, so the bit order here must match encode.
   */
  public void decode(Asn1PerDecodeBuffer paramAsn1PerDecodeBuffer)
    throws Asn1Exception, IOException
  {
    clear();

    boolean bool1 = paramAsn1PerDecodeBuffer.decodeBit("extbit");

    boolean bool2 = paramAsn1PerDecodeBuffer.decodeBit("servicesSupportedPresent");

    boolean bool3 = paramAsn1PerDecodeBuffer.decodeBit("reportingCapabilitiesPresent");

    boolean bool4 = paramAsn1PerDecodeBuffer.decodeBit("eventTriggerCapabilitiesPresent");

    boolean bool5 = paramAsn1PerDecodeBuffer.decodeBit("sessionCapabilitiesPresent");


    if (bool2) {
      this.servicesSupported = new ServicesSupported();
      this.servicesSupported.decode(paramAsn1PerDecodeBuffer);
    } else {
      this.servicesSupported = null;
    }


    if (bool3) {
      this.reportingCapabilities = new ReportingCapabilities();
      this.reportingCapabilities.decode(paramAsn1PerDecodeBuffer);
    } else {
      this.reportingCapabilities = null;
    }


    if (bool4) {
      this.eventTriggerCapabilities = new GeoAreaCapabilities();
      this.eventTriggerCapabilities.decode(paramAsn1PerDecodeBuffer);
    } else {
      this.eventTriggerCapabilities = null;
    }


    if (bool5) {
      this.sessionCapabilities = new SessionCapabilities();
      this.sessionCapabilities.decode(paramAsn1PerDecodeBuffer);
    } else {
      this.sessionCapabilities = null;
    }

    if (bool1) {
      // The addition count is carried as count minus one, so a decoded 0 means one extension
      // addition.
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
        // Slot m of extensions follows presence bit m. Absent additions get a null entry so the
        // slot indexes stay aligned with the extension positions.
        for (int m = 0; m < i; m++) {
          if (arrayOfBoolean[m]) {
            this.extensions.decodeOpenType(paramAsn1PerDecodeBuffer, true, k++);
          }
          else {
            this.extensions.setOpenType(null, k++);
          }
        }
      }

      // Moves the read position to the next octet boundary once the extension additions are
      // consumed.
      paramAsn1PerDecodeBuffer.byteAlign();
    }
  }


  public void encode(Asn1PerEncodeBuffer paramAsn1PerEncodeBuffer)
    throws Asn1Exception, IOException
  {
    // The extension bit is set only when extensions holds at least one entry. A null or empty list
    // both encode as no extensions.
    boolean bool1 = (this.extensions != null) && (!this.extensions.value.isEmpty());
    paramAsn1PerEncodeBuffer.encodeBit(bool1, "extbit");


    boolean bool2 = this.servicesSupported != null;
    // The presence bits are unlabeled here, but they must be written in the same order decode
    // reads them.
    paramAsn1PerEncodeBuffer.encodeBit(bool2, null);


    boolean bool3 = this.reportingCapabilities != null;
    paramAsn1PerEncodeBuffer.encodeBit(bool3, null);


    boolean bool4 = this.eventTriggerCapabilities != null;
    paramAsn1PerEncodeBuffer.encodeBit(bool4, null);


    boolean bool5 = this.sessionCapabilities != null;
    paramAsn1PerEncodeBuffer.encodeBit(bool5, null);



    if (this.servicesSupported != null) {
      this.servicesSupported.encode(paramAsn1PerEncodeBuffer);
    }


    if (this.reportingCapabilities != null) {
      this.reportingCapabilities.encode(paramAsn1PerEncodeBuffer);
    }


    if (this.eventTriggerCapabilities != null) {
      this.eventTriggerCapabilities.encode(paramAsn1PerEncodeBuffer);
    }


    if (this.sessionCapabilities != null) {
      this.sessionCapabilities.encode(paramAsn1PerEncodeBuffer);
    }


    if (bool1) {
      int i = 0;
      i = this.extensions != null ? i + this.extensions.value.size() : i;
      // Writes size minus one. For three additions the value 2 goes out. bool1 guarantees size is
      // at least 1, so the value is never negative.
      paramAsn1PerEncodeBuffer.encodeSmallNonNegWholeNumber(i - 1);

      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encodeExtBits(paramAsn1PerEncodeBuffer);
      if ((this.extensions != null) && (this.extensions.value.size() > 0))
        this.extensions.encode(paramAsn1PerEncodeBuffer);
    } }
}
