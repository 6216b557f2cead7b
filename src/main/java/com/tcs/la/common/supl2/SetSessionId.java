/*
 * Encodes and decodes two required fields in a fixed order with no presence or extension bits: a
 * session number in 0..65535, then a SubscriberIdentity. Encode throws
 * Asn1MissingRequiredException if either field is null.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SetSessionId
  extends Asn1Type
{
  public Asn1Integer sessionId;
  public SubscriberIdentity setId;

  public SetSessionId() {
    clear();
  }

  public void clear()
  {
    this.sessionId = null;
    this.setId = null;
  }


  public void decode(Asn1PerDecodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    clear();

    this.sessionId = new Asn1Integer();
    // The range 0..65535 has 65536 values, or 16 bits; since the lower bound is 0, a value of 300
    // travels as 300.
    this.sessionId.decode(buffer, 0L, 65535L);


    this.setId = new SubscriberIdentity();
    this.setId.decode(buffer);
  }


  public void encode(Asn1PerEncodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    // If sessionId is null nothing is written, but a null setId throws after sessionId is already
    // in the buffer.
    if (this.sessionId == null) {
      throw new Asn1MissingRequiredException("sessionId");
    }
    this.sessionId.encode(buffer, 0L, 65535L);


    if (this.setId == null) {
      throw new Asn1MissingRequiredException("setId");
    }
    this.setId.encode(buffer);
  }
}
