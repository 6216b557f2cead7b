/*
 * Encodes and decodes in PER three required integers, the major version, minor version and service
 * indicator, each constrained to 0..255 and handled in that fixed order. There is no extension
 * flag and no presence bit, so the bits of the three values follow one another directly.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class VersionNumbers extends Asn1Type {

  public Asn1Integer majorVersion;

  public Asn1Integer minorVersion;

  public Asn1Integer serviceIndicator;

  public VersionNumbers() {
    reset();
  }

  public void reset() {
    majorVersion = null;
    minorVersion = null;
    serviceIndicator = null;
  }

  @Override
  public void decode(Asn1PerDecodeBuffer per) throws Asn1Exception, IOException {
    reset();
    majorVersion = new Asn1Integer();
    majorVersion.decode(per, 0L, 255L);
    minorVersion = new Asn1Integer();
    minorVersion.decode(per, 0L, 255L);
    serviceIndicator = new Asn1Integer();
    serviceIndicator.decode(per, 0L, 255L);
  }

  @Override
  public void encode(Asn1PerEncodeBuffer per) throws Asn1Exception {
    // encode refuses a partly filled object: the first null field throws
    // Asn1MissingRequiredException labelled maj, min or servind, and no field after it is written.
    if (majorVersion == null) {
      throw new Asn1MissingRequiredException("maj");
    } else {
      majorVersion.encode(per, 0L, 255L);
    }
    if (minorVersion == null) {
      throw new Asn1MissingRequiredException("min");
    } else {
      minorVersion.encode(per, 0L, 255L);
    }
    if (serviceIndicator == null) {
      throw new Asn1MissingRequiredException("servind");
    } else {
      serviceIndicator.encode(per, 0L, 255L);
    }
  }

}
