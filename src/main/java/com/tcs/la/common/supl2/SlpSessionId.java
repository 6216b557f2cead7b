/*
 * Encodes and decodes two required fields in a fixed order: a four-octet session identifier, then
 * a SetHost. There are no presence or extension bits, and encode throws if either field is null.
 */
package com.tcs.la.common.supl2;

import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class SlpSessionId
  extends Asn1Type
{
  public Asn1OctetString sessionId;
  public SetHost slpId;

  public SlpSessionId() {
    clear();
  }

  public void clear()
  {
    this.sessionId = null;
    this.slpId = null;
  }


  public void decode(Asn1PerDecodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    clear();

    this.sessionId = new Asn1OctetString();
    // Lower and upper bounds of 4 fix the size, so exactly four octets are read and no length
    // prefix is expected.
    this.sessionId.decode(buffer, 4L, 4L);


    this.slpId = new SetHost();
    this.slpId.decode(buffer);
  }


  public void encode(Asn1PerEncodeBuffer buffer)
    throws Asn1Exception, IOException
  {
    // Encode uses the same 4..4 bounds, so the stored value must be four octets long to match what
    // decode reads.
    if (this.sessionId == null) {
      throw new Asn1MissingRequiredException("sessionID");
    }
    this.sessionId.encode(buffer, 4L, 4L);


    if (this.slpId == null) {
      throw new Asn1MissingRequiredException("slpId");
    }
    this.slpId.encode(buffer);
  }
}
